/*
 * Wraps a skill name; equals and hashCode both use only the name, so lookups such as containsAll
 * match separately built Skill objects.
 */
package galrero;

/**
 * A skill that a shift needs and a staff member has; skills with the same name are equal.
 */
public class Skill {

    private String name;

    public Skill(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Skill && name.equals(((Skill) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
