/*
 * Holds one shift's time interval, its required skills, the candidate list that unary narrowing
 * shrinks, and the staff member the local search assigns. The candidate and skill lists are stored
 * and returned as the same objects, so callers that change them change the shift.
 */
package galrero;

import java.util.LinkedList;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * A shift: its times, the skills it needs, the staff who may work it and the one assigned to it.
 */
public class Shift {

    private Interval shiftTimes;
    private LinkedList<Skill> requiredSkills;
    private LinkedList<StaffMember> possibleStaffMembers;
    private StaffMember assignedStaffMember;

    /**
     * A shift of the given hours from start; null required skills means none are needed.
     */
    public Shift(DateTime start, int hours, LinkedList<Skill> requiredSkills, LinkedList<StaffMember> possibleStaffMembers) {
        // The end is start plus whole hours, so a shift may run past midnight or past the week's
        // end.
        shiftTimes = new Interval(start, start.plusHours(hours));
        this.requiredSkills = requiredSkills == null ? new LinkedList<Skill>() : requiredSkills;
        // Kept as given and may be null; the random WeekSchedule gives each shift its own copy, so
        // narrowing one shift's candidates leaves the others alone.
        this.possibleStaffMembers = possibleStaffMembers;
    }

    /**
     * Prints the shift's times, required skills and assigned staff member on one line.
     */
    public void printShiftDetail() {
        String skillNames = "";
        for (Skill skill : requiredSkills) {
            // Each name gets a leading space, so two skills print as "needs: Bar Cook" and none as
            // "needs:".
            skillNames += " " + skill.getName();
        }
        System.out.println(shiftTimes.getStart().toString(Config.dateFormat) + " - "
                + shiftTimes.getEnd().toString(Config.dateFormat) + " needs:" + skillNames + " | "
                + (assignedStaffMember == null ? "no staff member assigned" : "assigned to " + assignedStaffMember.getName()));
    }

    public Interval getShiftTimes() {
        return shiftTimes;
    }

    public void setShiftTimes(Interval shiftTimes) {
        this.shiftTimes = shiftTimes;
    }

    public LinkedList<Skill> getRequiredSkills() {
        return requiredSkills;
    }

    public LinkedList<StaffMember> getPossibleStaffMembers() {
        return possibleStaffMembers;
    }

    public StaffMember getAssignedStaffMember() {
        return assignedStaffMember;
    }

    public void setAssignedStaffMember(StaffMember assignedStaffMember) {
        this.assignedStaffMember = assignedStaffMember;
    }
}
