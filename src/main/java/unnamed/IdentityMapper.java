/*
 * String mapper that returns each id it is given unchanged.
 */
package unnamed;

class IdentityMapper implements StringMapper {

    public String map(String id) {
        return id;
    }

}
