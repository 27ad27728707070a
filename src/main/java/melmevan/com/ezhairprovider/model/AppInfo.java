package melmevan.com.ezhairprovider.model;

import java.util.ArrayList;
import java.util.List;

import x2.c_2;

/**
 * Mostly read-only holder. Only simpleActive and courseActive have setters here; every other field
 * is exposed through a getter alone.
 */
public class AppInfo {

    @c_2("ad_text")
    private String adText;
    @c_2("addonservice_message")
    private String addoneservcie_message;
    @c_2("addonservice_set")
    private ArrayList<AddonServiceSet> addonservcie_set;
    @c_2("comment_active")
    private int comment_active;
    @c_2("comment_active_message")
    private String comment_active_message;
    @c_2("course_active")
    private boolean courseActive;
    @c_2("currentversion")
    private float currentVersion;
    @c_2("inreview")
    private boolean inReview;
    @c_2("kanban")
    private Kanban kanban;
    @c_2("minversion")
    private float minVersion;
    @c_2("simple_active")
    private boolean simpleActive;
    @c_2("cvms_active")
    private int cvmsActivity;

    /**
     * These fields have no annotation, and no member of this class assigns them. Their getters
     * return the Java defaults (null or 0) unless something outside this class sets them.
     */
    private float[] collectionDiscountoOP;
    private List<String> rating;
    private List<String> sex;
    private List<String> discount;
    private List<String> seniority;
    private float distance;
    private float appVersion;

    /**
     * Any nonzero comment_active counts as active. So 1 and 2 both give true, and only 0 gives
     * false.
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

    /**
     * Returns null when addonservice_set was never filled, so check before iterating.
     */
    public ArrayList<AddonServiceSet> getAddonservcie_sets() {
        return addonservcie_set;
    }

    /**
     * Inner (non-static) class, so each instance belongs to an enclosing AppInfo. Start and end
     * dates stay as raw strings, and nothing here parses them.
     */
    public class AddonServiceSet {

        @c_2("event_end_date")
        private String endDate;
        @c_2("item_name")
        private String itemName;
        @c_2("sales_price")
        private int salePrice;
        @c_2("event_start_date")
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

    /**
     * Also an inner class tied to an enclosing AppInfo. Only isActive carries an annotation; id
     * and url do not.
     */
    public class Kanban {
        private int id;
        @c_2("is_active")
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
     * Same mapping as getCommentActive: 0 gives false, and every other value, negatives included,
     * gives true.
     */
    public boolean getCvmsActivity() {
        return cvmsActivity == 0 ? false : true;
    }

    public void setSimpleActive(boolean simpleActive) {
        this.simpleActive = simpleActive;
    }

    public void setCourseActive(boolean courseActive) {
        this.courseActive = courseActive;
    }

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
