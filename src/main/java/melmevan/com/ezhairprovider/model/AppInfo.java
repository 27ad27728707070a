/*
 * Holds application settings that Gson decodes from JSON: feature switches, version numbers,
 * messages, add-on service offers and a nested Kanban entry. Two switches arrive as ints and are
 * turned into booleans by their getters. Two setters let code overwrite the course and simple
 * switches after decoding.
 */
package melmevan.com.ezhairprovider.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AppInfo {

    @SerializedName("ad_text")
    private String adText;
    @SerializedName("addonservice_message")
    private String addoneservcie_message;
    @SerializedName("addonservice_set")
    private ArrayList<AddonServiceSet> addonservcie_set;
    @SerializedName("comment_active")
    private int comment_active;
    @SerializedName("comment_active_message")
    private String comment_active_message;
    @SerializedName("course_active")
    private boolean courseActive;
    /**
     * currentVersion and minVersion are primitive floats, so a missing key reads as 0.0f, not
     * null.
     */
    @SerializedName("currentversion")
    private float currentVersion;
    @SerializedName("inreview")
    private boolean inReview;
    @SerializedName("kanban")
    private Kanban kanban;
    @SerializedName("minversion")
    private float minVersion;
    @SerializedName("simple_active")
    private boolean simpleActive;
    @SerializedName("cvms_active")
    private int cvmsActivity;

    private float[] collectionDiscountoOP;
    private List<String> rating;
    private List<String> sex;
    private List<String> discount;
    private List<String> seniority;
    private float distance;
    private float appVersion;

    /**
     * Returns false only when the stored int is 0; comment_active values of 1 or 2 both give true.
     */
    public boolean getCommentActive() {
        return comment_active == 0 ? false : true;
    }

    public String getCommentActiveMessage() {
        return comment_active_message;
    }

    public String getAddoneservcie_message() {
        return addoneservcie_message;
    }

    public ArrayList<AddonServiceSet> getAddonservcie_sets() {
        return addonservcie_set;
    }

    /**
     * One add-on offer, with its start and end dates kept as the strings sent in the JSON rather
     * than parsed.
     */
    public class AddonServiceSet {

        @SerializedName("event_end_date")
        private String endDate;
        @SerializedName("item_name")
        private String itemName;
        /**
         * Maps to an int, so a JSON value with a fractional part, such as 12.5, makes Gson throw a
         * JsonSyntaxException for the whole decode.
         */
        @SerializedName("sales_price")
        private int salePrice;
        @SerializedName("event_start_date")
        private String startDate;

        public String getEndDate() {
            return endDate;
        }

        public String getItemName() {
            return itemName;
        }

        public int getSalePrice() {
            return salePrice;
        }

        public String getStartDate() {
            return startDate;
        }
    }

    public class Kanban {
        private int id;
        @SerializedName("is_active")
        private boolean isActive;
        private String url;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public boolean isActive() {
            return isActive;
        }
    }

    public String getAdText() {
        return adText;
    }

    /**
     * Follows the same rule as getCommentActive: 0 gives false, and any other cvms_active value
     * gives true.
     */
    public boolean getCvmsActivity() {
        return cvmsActivity == 0 ? false : true;
    }

    /**
     * Overwrites the value decoded from "simple_active"; setCourseActive does the same for
     * "course_active".
     */
    public void setSimpleActive(boolean simpleActive) {
        this.simpleActive = simpleActive;
    }

    public void setCourseActive(boolean courseActive) {
        this.courseActive = courseActive;
    }

    /**
     * Returns the array itself, so changes a caller makes to its elements are seen by every later
     * caller.
     */
    public float[] getCollectionDiscountoOP() {
        return collectionDiscountoOP;
    }

    public float getAppVersion() {
        return appVersion;
    }

    public float getCurrentVersion() {
        return currentVersion;
    }

    public float getMinVersion() {
        return minVersion;
    }

    public boolean isCourseActive() {
        return courseActive;
    }

    public boolean isInReview() {
        return inReview;
    }

    public boolean isSimpleActive() {
        return simpleActive;
    }

    public float getDistance() {
        return distance;
    }

    public List<String> getDiscount() {
        return discount;
    }

    public Kanban getKanban() {
        return kanban;
    }

    public List<String> getRating() {
        return rating;
    }

    public List<String> getSex() {
        return sex;
    }

    public List<String> getSeniority() {
        return seniority;
    }
}
