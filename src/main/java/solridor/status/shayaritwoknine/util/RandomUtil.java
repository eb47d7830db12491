/*
 * Random integers within an inclusive range from one Random.
 */
package solridor.status.shayaritwoknine.util;

import java.util.Random;

public class RandomUtil {

    private final Random random = new Random();

    // Both ends are included
    public int randomInt(int min, int max) {
        // For min 2 and max 4 the span is 3, so nextInt gives 0 to 2 and the sum 2 to 4.
        return min + random.nextInt(max - min + 1);
    }
}
