/*
 * Supplies the random inputs for generated schedules and the local search that assigns staff to
 * them, all drawing on one shared Random. LocalSearch first makes a random full assignment, then
 * repeatedly picks a shift held by someone who breaks a constraint and reassigns it greedily,
 * recounting the whole schedule for each trial candidate.
 */
package galrero;

import java.util.LinkedList;
import java.util.Random;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

/**
 * Random generators and the local search that assigns staff to shifts.
 */
public class UsefulMethods {

    static final Random random = new Random();

    /**
     * Gives count random dates from from to to, each a whole number of minutes steps after from.
     */
    public static DateTime[] generateRandomDates(int count, int minutes, DateTime from, DateTime to) {
        // Integer division drops a partial last step: one week is 10080 minutes, or 336 steps of
        // 30, and nextInt(337) yields 0 to 336, so to itself can be drawn. Dates may repeat.
        int steps = Minutes.minutesBetween(from, to).getMinutes() / minutes;
        DateTime[] dates = new DateTime[count];
        for (int i = 0; i < count; i++) {
            dates[i] = from.plusMinutes(random.nextInt(steps + 1) * minutes);
        }
        return dates;
    }

    /**
     * The skills that shifts may need: Manager, Bar and Cook.
     */
    public static LinkedList<Skill> getAllSkills() {
        LinkedList<Skill> skills = new LinkedList<>();
        skills.add(new Skill("Manager"));
        skills.add(new Skill("Bar"));
        skills.add(new Skill("Cook"));
        return skills;
    }

    /**
     * A random, possibly empty, subset of all the skills.
     */
    public static LinkedList<Skill> getRandomSkills() {
        LinkedList<Skill> skills = getAllSkills();
        // Each of the three skills is dropped with even odds; the list is built fresh on every
        // call, so removing from it touches no other list.
        skills.removeIf(skill -> random.nextBoolean());
        return skills;
    }

    /**
     * Assigns every shift a random candidate, then for at most steps steps, while a constraint is
     * broken, gives a random shift whose staff member breaks one the candidate that leaves the
     * fewest broken constraints.
     */
    public static void LocalSearch(WeekSchedule weekSchedule, int steps) {
        LinkedList<Shift> shifts = weekSchedule.getShifts();
        for (Shift shift : shifts) {
            LinkedList<StaffMember> candidates = shift.getPossibleStaffMembers();
            // A shift with no candidates stays unassigned, and the constraint checks never count
            // it.
            shift.setAssignedStaffMember(candidates.isEmpty() ? null : candidates.get(random.nextInt(candidates.size())));
        }
        for (int step = 0; step < steps && weekSchedule.countBrokenConstraints() > 0; step++) {
            LinkedList<Shift> breaking = new LinkedList<>();
            for (Shift shift : shifts) {
                // Unassigned shifts are skipped, so every chosen shift holds someone drawn from
                // its own candidate list.
                if (shift.getAssignedStaffMember() != null && weekSchedule.countBrokenConstraints(shift.getAssignedStaffMember()) > 0) {
                    breaking.add(shift);
                }
            }
            Shift shift = breaking.get(random.nextInt(breaking.size()));
            StaffMember best = shift.getAssignedStaffMember();
            // Starting from the current count means a candidate must strictly improve it, and on
            // ties the current staff member is kept. The trial loop leaves the last candidate set,
            // so the final assignment afterwards restores the best.
            int fewest = weekSchedule.countBrokenConstraints();
            for (StaffMember candidate : shift.getPossibleStaffMembers()) {
                shift.setAssignedStaffMember(candidate);
                int broken = weekSchedule.countBrokenConstraints();
                if (broken < fewest) {
                    fewest = broken;
                    best = candidate;
                }
            }
            shift.setAssignedStaffMember(best);
        }
    }
}
