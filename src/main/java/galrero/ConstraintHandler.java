/*
 * Checks the hard constraints for one staff member at a time. Each public check first filters the
 * full shift list to that member's shifts through assignedShifts, then works on their Joda
 * intervals: total minutes against the weekly limit, every pair for overlap, and minutes clipped
 * to one calendar day against Config.maxHoursPerDay. The checks only read the shifts, so they can
 * be called in any order while assignments change.
 */
package galrero;

import java.util.LinkedList;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * The hard constraints; each looks only at the shifts assigned to the given staff member.
 */
public class ConstraintHandler {

    /**
     * Tells whether the staff member's shifts add up to more than their weekly hour limit.
     */
    public static boolean staffMemberExceedsMaxHours(LinkedList<Shift> shifts, StaffMember staffMember) {
        long minutes = 0;
        for (Shift shift : assignedShifts(shifts, staffMember)) {
            minutes += shift.getShiftTimes().toDuration().getStandardMinutes();
        }
        // Strictly greater: with a 40-hour limit, 2400 minutes passes and 2401 fails; the 60L
        // keeps the product in long arithmetic.
        return minutes > staffMember.getMaxHoursPerWeek() * 60L;
    }

    /**
     * Counts the pairs of the staff member's shifts that overlap; shifts that only touch don't.
     */
    public static int checkForOverlappingShifts(LinkedList<Shift> shifts, StaffMember staffMember) {
        LinkedList<Shift> assigned = assignedShifts(shifts, staffMember);
        int overlapping = 0;
        for (int i = 0; i < assigned.size(); i++) {
            for (int j = i + 1; j < assigned.size(); j++) {
                // Joda intervals are half-open, so 08:00–14:00 and 14:00–20:00 share no instant;
                // each unordered pair is tested once, so three mutually overlapping shifts give 3.
                if (assigned.get(i).getShiftTimes().overlaps(assigned.get(j).getShiftTimes())) {
                    overlapping++;
                }
            }
        }
        return overlapping;
    }

    /**
     * Tells whether the staff member's hours on the calendar day of the given date exceed
     * Config.maxHoursPerDay; the hours of every shift are added, overlapping or not.
     */
    public static boolean staffMemberExceedsMaxHoursPerDay(LinkedList<Shift> shifts, StaffMember staffMember, DateTime day) {
        // The day runs from midnight to the next midnight in the date's zone, so the time of day
        // passed in is ignored.
        Interval wholeDay = new Interval(day.withTimeAtStartOfDay(), day.withTimeAtStartOfDay().plusDays(1));
        long minutes = 0;
        for (Shift shift : assignedShifts(shifts, staffMember)) {
            // overlap gives null when the shift lies outside the day or only touches it; a shift
            // from 18:00 to 06:00 adds 6 hours to each of its two days.
            Interval onDay = shift.getShiftTimes().overlap(wholeDay);
            if (onDay != null) {
                minutes += onDay.toDuration().getStandardMinutes();
            }
        }
        return minutes > Config.maxHoursPerDay * 60L;
    }

    private static LinkedList<Shift> assignedShifts(LinkedList<Shift> shifts, StaffMember staffMember) {
        LinkedList<Shift> assigned = new LinkedList<>();
        for (Shift shift : shifts) {
            // Reference comparison, not equals: only the very same StaffMember object counts.
            if (shift.getAssignedStaffMember() == staffMember) {
                assigned.add(shift);
            }
        }
        return assigned;
    }
}
