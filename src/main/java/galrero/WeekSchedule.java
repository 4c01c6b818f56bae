/*
 * Ties a week's start, its shifts and its staff together and scores an assignment by summing
 * ConstraintHandler's checks over every staff member. The no-argument constructor builds random
 * staff and shifts and narrows their candidates before any search runs.
 */
package galrero;

import java.util.LinkedList;

import org.joda.time.DateTime;

/**
 * A week's shifts and staff, with the count of hard constraints that its assignments break.
 */
public class WeekSchedule {

    private DateTime weekStart;
    private LinkedList<Shift> shifts;
    private LinkedList<StaffMember> staffMembers;
    private LinkedList<Skill> skills;

    public WeekSchedule(DateTime weekStart, LinkedList<Shift> shifts, LinkedList<StaffMember> staffMembers, LinkedList<Skill> skills) {
        this.weekStart = weekStart;
        this.shifts = shifts;
        this.staffMembers = staffMembers;
        this.skills = skills;
    }

    /**
     * A random week in the test window: nine random staff and 21 shifts of 3 to 8 hours that need
     * random skills, with the candidates already narrowed by the unary constraints.
     */
    public WeekSchedule() {
        // The week starts at Config.testStartDate, so the seven daily checks cover the test
        // window.
        this(Config.testStartDate, new LinkedList<Shift>(), new LinkedList<StaffMember>(), UsefulMethods.getAllSkills());
        for (int i = 1; i <= 9; i++) {
            staffMembers.add(new StaffMember("Staff " + i));
        }
        // Starts can fall at the window's last instant, so a shift of up to 8 hours can end past
        // testEndDate; the weekly limit still counts those hours, while the daily checks stop
        // after the seventh day.
        DateTime[] starts = UsefulMethods.generateRandomDates(21, Config.timeInterval, Config.testStartDate, Config.testEndDate);
        for (DateTime start : starts) {
            // 3 + nextInt(6) gives 3 to 8 hours; each shift gets its own copy of the staff list so
            // narrowing is per shift.
            shifts.add(new Shift(start, 3 + UsefulMethods.random.nextInt(6),
                    UsefulMethods.getRandomSkills(), new LinkedList<StaffMember>(staffMembers)));
        }
        updateAllUnaryConstraintsPublic();
    }

    /**
     * Removes from each shift's candidates every staff member who lacks one of its skills or is
     * not available for the whole shift.
     */
    public void updateAllUnaryConstraintsPublic() {
        for (Shift shift : shifts) {
            // Removal happens in place on the shift's own list, and the remaining staff keep their
            // order.
            shift.getPossibleStaffMembers().removeIf(staffMember -> !staffMember.canWork(shift));
        }
    }

    /**
     * Counts the constraints one staff member breaks: overlapping pairs, the weekly limit and
     * the daily limit on each day of the week.
     */
    public int countBrokenConstraints(StaffMember staffMember) {
        // A member scores overlapping pairs plus one for the weekly limit plus one per day over
        // the daily limit, so one member adds at most 8 beyond their overlaps.
        int broken = ConstraintHandler.checkForOverlappingShifts(shifts, staffMember);
        if (ConstraintHandler.staffMemberExceedsMaxHours(shifts, staffMember)) {
            broken++;
        }
        for (int day = 0; day < 7; day++) {
            if (ConstraintHandler.staffMemberExceedsMaxHoursPerDay(shifts, staffMember, weekStart.plusDays(day))) {
                broken++;
            }
        }
        return broken;
    }

    /**
     * Counts the constraints that all the staff break.
     */
    public int countBrokenConstraints() {
        int broken = 0;
        // Only members in this schedule's staff list are counted; a shift assigned to anyone else
        // adds nothing.
        for (StaffMember staffMember : staffMembers) {
            broken += countBrokenConstraints(staffMember);
        }
        return broken;
    }

    /**
     * Prints every shift, then the number of constraints the schedule breaks.
     */
    public void printAllDetails() {
        for (Shift shift : shifts) {
            shift.printShiftDetail();
        }
        System.out.println("Broken constraints: " + countBrokenConstraints());
    }

    public LinkedList<Shift> getShifts() {
        return shifts;
    }
}
