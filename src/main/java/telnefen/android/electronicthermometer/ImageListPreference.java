/*
 * A list preference whose dialog shows an image beside each entry. The constructor turns a string
 * array of resource paths into drawable ids. onPrepareDialogBuilder then hands those ids, the
 * entries and the index of the saved value to ImageArrayAdapter.
 */
package telnefen.android.electronicthermometer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class ImageListPreference extends ListPreference
{
    private int[] resourceIds = null;

    public ImageListPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageListPreference);

        // getIndexCount() - 1 is used as the attribute index, which is 0 when one attribute is set
        // in XML.
        int i = a.getIndexCount() - 1;
        int r = a.getResourceId(i, -1);
        String[] resources = context.getResources().getStringArray(r);
        
        resourceIds = new int[resources.length];
        for (int ri = 0; ri < resources.length; ri++)
        {
            // Keeps the text between the first '/' and the last '.': "res/drawable/sun.png" gives
            // "drawable/sun". getIdentifier resolves that name in this package and returns 0 if no
            // such resource exists.
            String res = resources[ri].substring(resources[ri].indexOf('/') + 1, resources[ri].lastIndexOf('.'));
            resourceIds[ri] = context.getResources().getIdentifier(res, null, context.getPackageName());
        }
        
        a.recycle();
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
    {
        SharedPreferences prefs = this.getSharedPreferences();

        String key = this.getKey();

        // The saved value defaults to "1" when none is stored. Its position among the entry values
        // picks the checked row.
        int index = this.findIndexOfValue(prefs.getString(key, "1"));

        ImageArrayAdapter adapt = new ImageArrayAdapter(this.getContext(), R.layout.listitem, this.getEntries(), this.resourceIds, index);

        builder.setAdapter(adapt, this);

        super.onPrepareDialogBuilder(builder);
    }
}
