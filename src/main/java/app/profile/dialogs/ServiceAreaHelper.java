/*
 * Turns a designer's service areas into one row per city. groupAreasByCity buckets area names by
 * city from the response, and populateServiceAreas inflates one row per city with that city's
 * areas joined into a single line.
 */
package app.profile.dialogs;

import utils.BaseHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.nail.ServiceArea;
import melmevan.com.ezhairprovider.response.nail.GetDesignerServiceAreasResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ServiceAreaHelper extends BaseHelper {

    /**
     * 填充服務範圍列表
     */
    public static void populateServiceAreas(Context context, HashMap<String, ArrayList<String>> data, LinearLayout linearLayout) {
        // With no data the container is hidden and nothing is added; otherwise rows are appended,
        // in HashMap iteration order, without removing existing children.
        if (data == null || data.size() == 0) {
            if (linearLayout != null) linearLayout.setVisibility(View.GONE);
            return;
        }

        linearLayout.setVisibility(View.VISIBLE);

        for (Map.Entry<String, ArrayList<String>> entry : data.entrySet()) {
            ArrayList<String> list = entry.getValue();
            String city = entry.getKey();

            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context)
                    .inflate(R.layout.list_item_service_area, null, false);
            ((TextView) (relativeLayout.findViewById(R.id.text_view_city))).setText(city);

            TextView textView = relativeLayout.findViewById(R.id.text_view_area);
            String areas = "";
            for (String area : list) {
                areas = areas + area + " ． ";
            }
            // Each area is followed by " ． ", and cutting the last two characters leaves a
            // trailing space: ["A", "B"] becomes "A ． B ".
            textView.setText(areas.substring(0, areas.length() - 2));

            relativeLayout.findViewById(R.id.protected_txt).setVisibility(View.GONE);

            linearLayout.addView(relativeLayout);
        }
    }

    public static HashMap<String, ArrayList<String>> groupAreasByCity(GetDesignerServiceAreasResponse response) {
        HashMap<String, ArrayList<String>> data = new HashMap<>();
        for (ServiceArea area : response.getData()) {
            String key = area.getAddr_city();
            // Creates the bucket on a city's first appearance; areas keep response order within
            // each city.
            if (!data.containsKey(key) || data.get(key) == null) {
                data.put(key, new ArrayList<>());
            }
            data.get(key).add(area.getAddr_area());
        }
        return data;
    }
}
