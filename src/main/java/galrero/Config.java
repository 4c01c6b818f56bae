package galrero;

import org.joda.time.DateTime;

/**
 * Settings shared by the schedules, the random generators and the hard constraints.
 */
public class Config {

    /** Start of the window that random schedules and staff use. */
    public static final DateTime testStartDate = new DateTime(2012, 10, 1, 0, 0);

    /** End of that window, one week after its start. */
    public static final DateTime testEndDate = testStartDate.plusWeeks(1);

    /** Date pattern that both Joda and SimpleDateFormat accept. */
    public static final String dateFormat = "yyyy/MM/dd HH:mm";

    /** Minutes between the times that random dates fall on. */
    public static final int timeInterval = 30;

    /** Most hours a staff member may work on one calendar day. */
    public static final int maxHoursPerDay = 12;
}
