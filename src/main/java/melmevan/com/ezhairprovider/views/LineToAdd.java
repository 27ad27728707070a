/*
 * Holds the tvWording text view that ButterKnife binds from an inflated layout.
 */
package melmevan.com.ezhairprovider.views;

import android.widget.TextView;

import butterknife.BindView;

import melmevan.com.ezhairprovider.R;

public class LineToAdd {

     @BindView(R.id.tvWording) TextView tvWording;

}
