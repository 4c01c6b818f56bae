/*
 * Checks the scheduler end to end and piece by piece: the main program's output against a fixed
 * schedule, random schedules, staff and dates against their ranges, the tester classes' printed
 * results, and hand-built shifts whose hours land each constraint exactly on or past its limit.
 * Printed output is captured by swapping System.out, and tester methods that are not public are
 * reached by reflection.
 */
package galrero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import galrero.testing.StaffMemberTester;
import galrero.testing.UsefulMethodsTester;
import galrero.testing.WeekScheduleTester;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedList;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Minutes;
import org.junit.Test;

public class GalreRoTest {

    /** Runs the code with System.out captured and gives back what it printed. */
    private static String printed(Runnable code) {
        // The previous stream is restored in finally, so a failing run does not leave later tests
        // printing into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            code.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    /**
     * Calls a no-argument method of WeekScheduleTester on a fresh instance, hiding whatever its
     * constructor prints; the one-element array lets the lambda store the instance.
     */
    private static Object callPrivate(String name) throws Exception {
        Method method = WeekScheduleTester.class.getDeclaredMethod(name);
        method.setAccessible(true);
        WeekScheduleTester[] tester = new WeekScheduleTester[1];
        printed(() -> tester[0] = new WeekScheduleTester());
        return method.invoke(tester[0]);
    }

    @Test
    public void startPrintsFixedWeekWithQualifiedAvailableStaff() throws Exception {
        // Each shift line must name someone still a candidate after narrowing the fixed schedule,
        // matched by the line's start time; 12 is the length of "assigned to ".
        String output = printed(() -> GalreRo.main(new String[0]));
        WeekSchedule fixed = (WeekSchedule) callPrivate("createWeekScheduleOne");
        fixed.updateAllUnaryConstraintsPublic();
        int shiftLines = 0;
        for (String line : output.split("\n")) {
            if (!line.contains(" needs:")) {
                continue;
            }
            shiftLines++;
            assertTrue(line, line.contains("| assigned to "));
            String name = line.substring(line.indexOf("assigned to ") + 12).trim();
            boolean allowed = false;
            for (Shift shift : fixed.getShifts()) {
                if (line.startsWith(shift.getShiftTimes().getStart().toString(Config.dateFormat))) {
                    for (StaffMember staffMember : shift.getPossibleStaffMembers()) {
                        allowed |= staffMember.getName().equals(name);
                    }
                }
            }
            assertTrue(line, allowed);
        }
        assertEquals(21, shiftLines);
        assertTrue(output.contains("Broken constraints: "));
    }

    @Test
    public void randomWeekAssignsOnlyStaffWhoCanWork() {
        WeekSchedule weekSchedule = new WeekSchedule();
        UsefulMethods.LocalSearch(weekSchedule, 30);
        assertEquals(21, weekSchedule.getShifts().size());
        // Whatever the random draws, a shift is unassigned exactly when narrowing removed all its
        // candidates, and any assignment must pass canWork.
        for (Shift shift : weekSchedule.getShifts()) {
            StaffMember assigned = shift.getAssignedStaffMember();
            assertTrue(assigned == null || assigned.canWork(shift));
            assertEquals(assigned == null, shift.getPossibleStaffMembers().isEmpty());
        }
        assertTrue(printed(weekSchedule::printAllDetails).contains("Broken constraints: "));
    }

    @Test
    public void randomStaffMemberIsAvailableInOrderInsideWidenedWindow() {
        assertTrue(printed(StaffMemberTester::new).contains(" and "));
        DateTime previous = Config.testStartDate.minusWeeks(1);
        // Intervals must follow one another without going back, from a week before the test window
        // to a week after it.
        for (Interval interval : new StaffMember("test").getAvailableIntervals()) {
            assertFalse(interval.getStart().isBefore(previous));
            previous = interval.getEnd();
        }
        assertFalse(previous.isAfter(Config.testEndDate.plusWeeks(1)));
    }

    @Test
    public void usefulMethodsTesterPrintsDistinctKnownSkills() {
        String output = printed(UsefulMethodsTester::new);
        // The skill lines are the text after "START" up to the next "USEFUL METHODS TESTER -"
        // found from index 10 on; an empty section gives no names rather than one empty name.
        String skills = output.substring(output.indexOf("START") + 5, output.indexOf("USEFUL METHODS TESTER -", 10)).trim();
        LinkedList<String> seen = new LinkedList<>();
        for (String name : skills.isEmpty() ? new String[0] : skills.split("\n")) {
            assertTrue(name, Arrays.asList("Manager", "Bar", "Cook").contains(name) && !seen.contains(name));
            seen.add(name);
        }
    }

    @Test
    public void randomDatesFallInsideRangeOnTheMinuteStep() {
        DateTime from = Config.testStartDate.minusWeeks(1);
        DateTime to = Config.testEndDate.plusWeeks(1);
        DateTime[] dates = UsefulMethods.generateRandomDates(6, Config.timeInterval, from, to);
        assertEquals(6, dates.length);
        for (DateTime date : dates) {
            assertTrue(!date.isBefore(from) && !date.isAfter(to));
            // Over the three-week range there are 1008 steps of 30 minutes, and each date must sit
            // on one of them.
            assertEquals(0, Minutes.minutesBetween(from, date).getMinutes() % Config.timeInterval);
        }
    }

    @Test
    public void constraintChecksGiveTheTestersExpectedResults() throws Exception {
        for (String check : new String[] {"testMaxWeekHours", "overlappingShiftTest", "maxHoursPerDayTest"}) {
            String output = printed(() -> {
                try {
                    callPrivate(check);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            // Each check counts as passed when its output mentions pass and never fail, in any
            // case.
            assertFalse(output, output.toLowerCase().contains("fail"));
            assertTrue(output, output.toLowerCase().contains("pass"));
        }
    }

    @Test
    public void constraintsCountOnlyTheMembersShiftsAndNotTouchingOnes() {
        // Null skills and candidates are fine here, since only the constraint checks run and they
        // read just times and assignments.
        StaffMember ava = new StaffMember("Ava", null, new Interval(Config.testStartDate, Config.testEndDate), 10);
        StaffMember beth = new StaffMember("Beth", null, new Interval(Config.testStartDate, Config.testEndDate), 10);
        LinkedList<Shift> shifts = new LinkedList<>();
        // Ava works 08:00–14:00 and 14:00–20:00, 12 hours against a 10-hour limit; Beth works
        // 10:00–18:00, 8 hours.
        shifts.add(new Shift(new DateTime(2012, 10, 1, 8, 0), 6, null, null));
        shifts.add(new Shift(new DateTime(2012, 10, 1, 14, 0), 6, null, null));
        shifts.add(new Shift(new DateTime(2012, 10, 1, 10, 0), 8, null, null));
        shifts.get(0).setAssignedStaffMember(ava);
        shifts.get(1).setAssignedStaffMember(ava);
        shifts.get(2).setAssignedStaffMember(beth);
        // Ava's two shifts only touch at 14:00, and the shift overlapping them is Beth's, so no
        // pair counts.
        assertEquals(0, ConstraintHandler.checkForOverlappingShifts(shifts, ava));
        assertTrue(ConstraintHandler.staffMemberExceedsMaxHours(shifts, ava));
        assertFalse(ConstraintHandler.staffMemberExceedsMaxHours(shifts, beth));
        // October 2 holds none of Ava's hours, so the daily check is false.
        assertFalse(ConstraintHandler.staffMemberExceedsMaxHoursPerDay(shifts, ava, new DateTime(2012, 10, 2, 9, 0)));
        // A shift across midnight counts on each day only for its hours there.
        shifts.get(1).setShiftTimes(new Interval(new DateTime(2012, 10, 1, 18, 0), new DateTime(2012, 10, 2, 6, 0)));
        // 08:00–14:00 plus the 6 hours from 18:00 to midnight make exactly 12, which is not over
        // the limit.
        assertFalse(ConstraintHandler.staffMemberExceedsMaxHoursPerDay(shifts, ava, new DateTime(2012, 10, 1, 0, 0)));
        shifts.get(0).setShiftTimes(new Interval(new DateTime(2012, 10, 1, 8, 0), new DateTime(2012, 10, 1, 15, 0)));
        // Stretching the first shift to 15:00 makes 13 hours on October 1.
        assertTrue(ConstraintHandler.staffMemberExceedsMaxHoursPerDay(shifts, ava, new DateTime(2012, 10, 1, 0, 0)));
    }

    @Test
    public void unaryConstraintsNarrowCandidatesAndSearchSplitsOverlappingShifts() {
        LinkedList<Skill> bar = new LinkedList<>(Arrays.asList(new Skill("Bar")));
        Interval week = new Interval(Config.testStartDate, Config.testEndDate);
        LinkedList<StaffMember> staff = new LinkedList<>();
        staff.add(new StaffMember("Ava", new LinkedList<>(Arrays.asList(new Skill("Bar"))), week, 30));
        staff.add(new StaffMember("Beth", new LinkedList<>(Arrays.asList(new Skill("Bar"), new Skill("Cook"))), week, 30));
        staff.add(new StaffMember("Carl", new LinkedList<>(Arrays.asList(new Skill("Cook"))), week, 30));
        staff.add(new StaffMember("Dana", new LinkedList<>(Arrays.asList(new Skill("Bar"))),
                new Interval(Config.testStartDate, new DateTime(2012, 10, 1, 14, 0)), 30));
        LinkedList<Shift> shifts = new LinkedList<>();
        shifts.add(new Shift(new DateTime(2012, 10, 1, 10, 0), 6, bar, new LinkedList<>(staff)));
        shifts.add(new Shift(new DateTime(2012, 10, 1, 12, 0), 6, bar, new LinkedList<>(staff)));
        WeekSchedule weekSchedule = new WeekSchedule(Config.testStartDate, shifts, staff, bar);
        // Carl lacks Bar, and Dana is free only until 14:00, so neither can take 10:00–16:00 or
        // 12:00–18:00; both shifts keep Ava and Beth.
        weekSchedule.updateAllUnaryConstraintsPublic();
        for (Shift shift : shifts) {
            // Lists compare element by element with StaffMember's equals, which is identity here,
            // and narrowing keeps the original order.
            assertEquals(staff.subList(0, 2), shift.getPossibleStaffMembers());
        }
        // The shifts overlap, so one person on both breaks one constraint; a single search step
        // gives one shift the other candidate and reaches zero, and each 6-hour shift stays within
        // both hour limits.
        UsefulMethods.LocalSearch(weekSchedule, 10);
        assertNotNull(shifts.get(0).getAssignedStaffMember());
        assertNotNull(shifts.get(1).getAssignedStaffMember());
        assertNotEquals(shifts.get(0).getAssignedStaffMember(), shifts.get(1).getAssignedStaffMember());
        assertEquals(0, weekSchedule.countBrokenConstraints());
    }
}
