/*
 * Prints output from UsefulMethods helpers for checking by eye. The constructor runs only the
 * random skills check between banners. randomDateTimeGeneratorTester prints six generated dates
 * after the range and minute step they are expected to respect.
 */
package galrero.testing;

import galrero.Config;
import galrero.Skill;
import galrero.UsefulMethods;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.LinkedList;

import org.joda.time.DateTime;

public class UsefulMethodsTester {

    private DateFormat dfm = new SimpleDateFormat(Config.dateFormat);

    public UsefulMethodsTester() {
        System.out.println("USEFUL METHODS TESTER ----------------------START");
        
        getRandomSkillsTester();
        
        System.out.println("USEFUL METHODS TESTER ----------------------END\n\n");
    }
    
    private void randomDateTimeGeneratorTester(){
        DateTime dt1 = Config.testStartDate.minusWeeks(1);
        DateTime dt2 = Config.testEndDate.plusWeeks(1);
        
        // Asks for six dates between the Config test dates, widened by one week each side, stepped
        // by Config.timeInterval minutes.
        DateTime[] dates = UsefulMethods.generateRandomDates(6, Config.timeInterval, dt1, dt2);
        
        
        System.out.println("Dates should be between: "+dt1.toString(Config.dateFormat)+" and "+dt2.toString(Config.dateFormat)+"\nand be in "+Config.timeInterval+" minute intervals");
        for (int i = 0; i < dates.length; i++) {
            System.out.println(dates[i].toString(Config.dateFormat));
        }
    }
    
    private void getRandomSkillsTester(){
        // Each returned skill's name prints on its own line, in list order.
        LinkedList<Skill> skills = UsefulMethods.getRandomSkills();
        
        for(int i =0;i<skills.size();i++){
            System.out.println(skills.get(i).getName());
        }
    }
}
