/*
 * Matches friends against typed text, by name or by mobile number. setSourceFriends supplies the
 * full list, and the Filter from getFilter builds a match list from that source. publishResults
 * copies the matches into filteredFriends, which getItem and getCount read in place of the
 * ArrayAdapter's own storage. getView then shows each match in a two-line platform row: the name
 * with the birthday, and the gender with an optional mobile number.
 */
package adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.Friend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class FriendSearchAdapter extends ArrayAdapter<Friend> implements Filterable {

    /**
     * Null until setSourceFriends is called, and filtering yields no matches while it is null.
     */
    private ArrayList<Friend> sourceFriends;
    private ArrayList<Friend> filteredFriends;
    protected LayoutInflater inflater;
    private SimpleDateFormat dateFormat;
    private boolean showMobile;
    private boolean searchMobile = false;

    public FriendSearchAdapter(Context context, int textViewResourceId, boolean searchMobile, boolean showMobile) {
        super(context, textViewResourceId);
        filteredFriends = new ArrayList<Friend>();
        initInflater(context);
        this.searchMobile = searchMobile;
        this.showMobile = showMobile;
        // The leading space separates the birthday from the name it is appended to, giving the
        // name, a space, then month and day as MM-dd.
        dateFormat = new SimpleDateFormat(" MM-dd", Locale.ENGLISH);
    }

    /**
     * Initialize inflater.
     */
    private void initInflater(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public Friend getItem(int position) {
        return filteredFriends.get(position);
    }

    public void setSourceFriends(ArrayList<Friend> friends) {
        this.sourceFriends = friends;
    }

    @Override
    public int getCount() {
        return filteredFriends.size();
    }

    @Override
    public Filter getFilter() {

        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                ArrayList<Friend> tempList = new ArrayList<>();
                //constraint is the result from text you want to filter against.
                if (!TextUtils.isEmpty(constraint) && sourceFriends != null) {
                    for (Friend productCfs : sourceFriends) {
                        // Matching is a case-insensitive substring test on the name, or on the
                        // mobile when searchMobile is set; for example, "an" matches the name
                        // "Anna". In mobile search mode nothing matches unless showMobile is also
                        // true.
                        if (!searchMobile) {
                            if (productCfs.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                tempList.add(productCfs);
                            }
                        }
                        else {
                            if (showMobile && productCfs.getMobile().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                tempList.add(productCfs);
                            }
                        }
                    }
                    filterResults.values = tempList;
                    filterResults.count = tempList.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults filterResults) {
                // Android runs performFiltering on a worker thread and this method on the UI
                // thread, so filteredFriends changes only here, on the UI thread.
                if (filterResults != null && filterResults.count > 0) {
                    filteredFriends.clear();
                    filteredFriends.addAll((ArrayList<Friend>) filterResults.values);
                    notifyDataSetChanged();
                }
                else {
                    filteredFriends.clear();
                    // With no matches the list is emptied and the data is marked invalid rather
                    // than merely changed.
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // reuse views
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
            // configure view holder
            FriendSearchViewHolder viewHolder = new FriendSearchViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        // fill data
        FriendSearchViewHolder holder = (FriendSearchViewHolder) convertView.getTag();
        Friend friend = getItem(position);
        if (friend != null) {

            String birthday = "";
            if (friend.getBirthday() != null) {
                birthday = dateFormat.format(friend.getBirthday());
            }

            String name = friend.getName() + birthday;
            holder.nameView.setText(name);

            String text = "";
            if (friend.getGender()) {
                text += getContext().getString(R.string.male);
            }
            else {
                text += getContext().getString(R.string.female);
            }

            if (showMobile) {
                // A mobile number containing an underscore is left out even when showMobile is
                // true.
                if (!TextUtils.isEmpty(friend.getMobile()) && !friend.getMobile().contains("_")) {
                    text += " - " + friend.getMobile();
                }
            }
            holder.subtitleView.setText(text);
        }

        return convertView;
    }

    /**
     * View holder for friend items.
     */
    static class FriendSearchViewHolder {
        TextView nameView;
        TextView subtitleView;

        private FriendSearchViewHolder(View view) {
            nameView = (TextView) view.findViewById(android.R.id.text1);
            subtitleView = (TextView) view.findViewById(android.R.id.text2);
        }
    }
}
