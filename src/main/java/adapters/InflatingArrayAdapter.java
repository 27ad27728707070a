/*
 * Base for ArrayAdapter subclasses that inflate their own rows. It passes 0 as the layout resource
 * and gives subclasses a LayoutInflater built once from the constructor's context.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public abstract class InflatingArrayAdapter<T> extends ArrayAdapter<T>  {

    protected LayoutInflater inflater;

    public InflatingArrayAdapter(Context context, ArrayList<T> objects) {
        super(context, 0, objects);
        initInflater(context);
    }

    /**
     * Initialize inflater.
     */
    private void initInflater(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

}
