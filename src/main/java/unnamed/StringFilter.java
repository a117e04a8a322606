/*
 * Package-private predicate that decides whether a string is accepted.
 */
package unnamed;

interface StringFilter {
   boolean accept(String value);
}
