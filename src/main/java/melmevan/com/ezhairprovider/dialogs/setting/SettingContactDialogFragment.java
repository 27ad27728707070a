/*
 * Shows contact details in a full dialog: a back arrow closes it, a fixed version string is
 * inserted into the contact text, and a WebView shows a small HTML link button. Taps on the logo
 * are counted in clickCount, and past a limit they raise an exception on purpose.
 */
package melmevan.com.ezhairprovider.dialogs.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.BaseDialogFragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class SettingContactDialogFragment extends BaseDialogFragment {
    @BindView(R.id.btn_line) WebView lineBtn;
    /**
     * Counts logo taps and only grows until the threshold below, where it resets.
     */
    int clickCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_DialogFragment_Calendar_Base);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_setting_contact, container, false);
    }

    @OnClick(R.id.appCompatImageView)
    public void onLogoClick() {
        // Example: taps one to ten raise clickCount from 0 to 10, and the eleventh finds 10,
        // resets it to 0 and throws an ArrayIndexOutOfBoundsException.
        if( clickCount == 10) {
            clickCount = 0;
            // Deliberate crash after repeated logo taps
            (new String[0])[1] = "test crash";
        }else{
            clickCount++;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        //toolbar
        MaterialMenuView mvBack = (MaterialMenuView) view.findViewById(R.id.mv_setting_contact_back);
        mvBack.setState(MaterialMenuDrawable.IconState.ARROW);
        mvBack.setOnClickListener( clickedView -> dismiss() );

        //content textview
        TextView tvContactText = (TextView) view.findViewById(R.id.tv_setting_contact_content_text);
        // The layout text serves as a format pattern, and its placeholder receives a new line
        // followed by the version label.
        tvContactText.setText(String.format(tvContactText.getText().toString(), "\nV 24.4-264-"));

        //line button
        String line_html = "<p style=\"text-align: center;\">\n" +
                "\t<a href=\"https://line.me/ti/p/%40example\"><img alt=\"好友人數\" border=\"0\" height=\"36\" src=\"https://scdn.line-apps.com/n/line_add_friends/btn/zh-Hant.png\" /></a></p>";
        // loadData renders the snippet as HTML, and its image is loaded from a remote address
        // inside the anchor.
        lineBtn.loadData(line_html, "text/html", null);
    }
}
