/*
 * RecyclerView adapter that shows a list of DataModel1 items. onBindViewHolder hands each item to
 * SkinDataVH, which loads the item's title image with Glide and styles both the button and the row
 * from savedKey. A tap on the row passes the item to openCLick, and a tap on the button passes it
 * to changeFaveStatus; both callbacks are supplied by the caller.
 */
package ralrora.nana1yellow.costums

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

@Suppress("Unused")
class SkinDataAdapter(private val openCLick : (DataModel1) -> Unit,  val changeFaveStatus: (DataModel1) -> Unit): RecyclerView.Adapter<SkinDataAdapter.SkinDataVH>(){


    /**
     * Both getItemCount and onBindViewHolder read this list. Its default setter makes no notify
     * call, so reassigning it alone does not redraw rows already on screen.
     */
    var dataListItems : List<DataModel1> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkinDataVH {

        // attachToRoot is false, so the RecyclerView, not the inflater, adds the row to the
        // parent.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.skindataitem,parent,false)

        return SkinDataVH(v)
    }

    override fun onBindViewHolder(holder: SkinDataVH, position: Int) {

        holder.setSkinData(dataListItems[position])

        // The row listener is set again on every bind and replaces the earlier one, so a recycled
        // row reports the item it now shows.
        holder.itemView.setOnClickListener {

            openCLick.invoke(dataListItems[position])

        }


    }

    override fun getItemCount(): Int {

        return  dataListItems.size
    }


    inner class SkinDataVH(private val pView: View): RecyclerView.ViewHolder(pView){

        /**
         * Views are looked up by id on each bind, not cached. The listener, the image and both
         * backgrounds are set every time, so a recycled row keeps nothing from its earlier item.
         */
        fun setSkinData(dm  :DataModel1){


            pView.findViewById<ImageButton>(R.id.skindataitemcheckbttn).setOnClickListener {

                changeFaveStatus.invoke(dm)

            }

            Glide.with(pView.context)
                .load(dm.titleImagePath)
                .into(pView.findViewById<ImageView>(R.id.skindataitem_image))


            pView.findViewById<ImageButton>(R.id.skindataitemcheckbttn).apply {

                // savedKey true picks the faved icon and false the generic one; the same flag
                // chooses the row background below.
                background = ContextCompat.getDrawable(pView.context, if( dm.savedKey) R.drawable.ic_faved else R.drawable.ic_gene )
            }


            pView.run {


                background = ContextCompat.getDrawable(pView.context,
                    if (dm.savedKey) R.drawable.background_selected1 else R.drawable.plain_background)

            }

        }


    }
}
