/*
 * Backs a grid of image file paths and loads each file with Picasso, resized and center-cropped to
 * the grid cell dimensions. Adding, removing or clearing builds a new immutable list and calls
 * notifyDataSetChanged so the grid redraws. getCount and getItem read this list, because the
 * constructor never passes the images to ArrayAdapter, whose own storage stays empty.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.squareup.picasso.Picasso
import com.text2park.enforcer.R
import pl.selvario.text2park.enforcer.app.ui.activity.main.views.holders.CitationImageHolder
import java.io.File

class ImagesAdapter(context: Context, resource: Int, images: List<String>) : ArrayAdapter<String>(
    context, resource) {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Readable from outside but replaced only by the methods below.
     */
    var images = images
        private set

    fun addImage(newImage: String) {
        images = images.toMutableList().apply { add(newImage) }.toList()
        notifyDataSetChanged()
    }

    fun clearImages() {
        images = listOf()
        notifyDataSetChanged()
    }

    fun removeImage(filePath: String) {
        // Removes only the first equal path; a path that is absent leaves the contents unchanged.
        images = images.toMutableList().apply { remove(filePath) }.toList()
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return images.size
    }

    override fun getItem(position: Int): String {
        return images[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: CitationImageHolder
        // A new cell keeps its holder in the view tag, so recycled cells reuse it without new
        // lookups.
        if (convertView == null) {
            view = inflater.inflate(R.layout.view_image_grid_view, parent, false)
            holder = CitationImageHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as CitationImageHolder
        }
        // The dimension values are truncated to whole pixels for Picasso's resize.
        val desiredImageWidth = context.resources.getDimension(R.dimen.image_grid_cell_width ).toInt()
        val desiredImageHeight = context.resources.getDimension(R.dimen.image_grid_cell_height).toInt()
        val image = images[position]
        Picasso.get().load(File(image)).apply {
            resize(desiredImageWidth, desiredImageHeight)
            centerCrop()
        }.into(holder.citationImage)
        return view
    }
}
