/*
 * Lists the readers of one store message. setReadList must hand in the list before show.
 * onViewCreated wraps that list in a PushMessageReadAdapter, and when the list is empty the
 * ListView shows tv_read_list_empty in its place.
 */
package melmevan.com.ezhairprovider.dialogs.comment;

import adapters.PushMessageReadAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.PushMessageReadList;

import java.util.ArrayList;
import java.util.List;

/**
 * Who has read a store message, and when: one row per reader, handed in before show.
 */
public class PushMessageReadListFragment extends DialogFragment {

    /**
     * Starts empty, so a dialog shown without setReadList displays the empty text.
     */
    private List<PushMessageReadList> readList = new ArrayList<>();

    public PushMessageReadListFragment setReadList(List<PushMessageReadList> readList) {
        // A null list keeps the current one.
        if (readList != null) this.readList = readList;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme of 0 lets DialogFragment choose its default theme for STYLE_NO_TITLE.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_push_message_read_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = view.findViewById(R.id.lv_read_list);
        TextView emptyView = view.findViewById(R.id.tv_read_list_empty);
        listView.setAdapter(new PushMessageReadAdapter(getContext(), readList));
        // The ListView hides itself and shows emptyView whenever the adapter has no rows.
        listView.setEmptyView(emptyView);
    }
}
