/*
 * One shared Random: seed 0 restores an unseeded generator, and any other seed gives a repeatable
 * sequence.
 */
package unnamed;

import java.util.Random;

final class RandomSource {

    private RandomSource() {
    }

    public static int nextInt() {
        return random.nextInt();
    }

    public static void setSeed(int i) {
        random = i == 0 ? new Random() : new Random(i);
    }

    private static Random random = new Random();

}
