/*
 * Feeds a list dialog rows that each show an image and a checkable label. The image for position i
 * comes from the i-th resource id, and only the row at the given index is checked.
 */
package telnefen.android.electronicthermometer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

public class ImageArrayAdapter extends ArrayAdapter<CharSequence>
{
    /**
     * Read in step with the options, so it needs at least as many entries as there are options.
     */
    private int[] resourceIds = null;
    private int index = 0;

    public ImageArrayAdapter(Context context, int resourceId, CharSequence[] options, int[] ids, int index)
    {
        super(context, resourceId, options);
        this.index = index;
        this.resourceIds = ids;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Create new view for this list item
        View listItemView = ((Activity)this.getContext()).getLayoutInflater().inflate(R.layout.listitem, parent, false);
        
        // Put the image on the ImageView
        ImageView imageView = (ImageView) listItemView.findViewById(R.id.image);
        imageView.setImageResource(resourceIds[position]);
        
        // Put the text on the TextView
        CheckedTextView checkedTextView = (CheckedTextView) listItemView.findViewById(R.id.check);
        checkedTextView.setText(this.getItem(position));
        
        // An index of -1, which findIndexOfValue returns when nothing matches, leaves every row
        // unchecked.
        if (position == index)
            checkedTextView.setChecked(true);

        return listItemView;
    }
}
