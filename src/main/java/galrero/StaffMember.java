/*
 * Models a staff member whose skills and availability decide which shifts they may take; canWork
 * is the unary test used to narrow shift candidates, while the weekly limit is read by the hard
 * constraints.
 */
package galrero;

import java.util.Arrays;
import java.util.LinkedList;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * A staff member with skills, the intervals they are available in and a weekly hour limit.
 */
public class StaffMember {

    private String name;
    private LinkedList<Skill> skills;
    private LinkedList<Interval> availableIntervals = new LinkedList<>();
    private int maxHoursPerWeek;

    /**
     * A staff member available in one interval; null skills means no skills.
     */
    public StaffMember(String name, LinkedList<Skill> skills, Interval available, int maxHoursPerWeek) {
        this.name = name;
        this.skills = skills == null ? new LinkedList<Skill>() : skills;
        availableIntervals.add(available);
        this.maxHoursPerWeek = maxHoursPerWeek;
    }

    /**
     * A random staff member: random skills, three availability intervals in time order inside the
     * test window widened by a week on each side, and a weekly limit of 10 to 40 hours.
     */
    public StaffMember(String name) {
        this.name = name;
        skills = UsefulMethods.getRandomSkills();
        // Six slot-aligned dates over three weeks, sorted and paired as (0,1), (2,3), (4,5), give
        // three intervals that never overlap each other; equal dates give an empty interval.
        DateTime[] dates = UsefulMethods.generateRandomDates(6, Config.timeInterval,
                Config.testStartDate.minusWeeks(1), Config.testEndDate.plusWeeks(1));
        Arrays.sort(dates);
        for (int i = 0; i < dates.length; i += 2) {
            availableIntervals.add(new Interval(dates[i], dates[i + 1]));
        }
        // nextInt(31) gives 0 to 30, so the limit is 10 to 40 hours.
        maxHoursPerWeek = 10 + UsefulMethods.random.nextInt(31);
    }

    /**
     * Tells whether this staff member has every skill the shift needs and is available for all of it.
     */
    public boolean canWork(Shift shift) {
        for (Interval interval : availableIntervals) {
            // The whole shift must lie inside one interval, so a shift spanning two touching
            // intervals fails. The skill check does not depend on which interval matched, so
            // returning at the first match loses nothing.
            if (interval.contains(shift.getShiftTimes())) {
                return skills.containsAll(shift.getRequiredSkills());
            }
        }
        return false;
    }

    public String getName() {
        return name;
    }

    public LinkedList<Interval> getAvailableIntervals() {
        return availableIntervals;
    }

    public int getMaxHoursPerWeek() {
        return maxHoursPerWeek;
    }

    public void setMaxHoursPerWeek(int maxHoursPerWeek) {
        this.maxHoursPerWeek = maxHoursPerWeek;
    }
}
