package app.util

import java.util.Random
import kotlin.math.abs

class RandomUtil {
    private val randomLazy = lazy { Random() }
    private val random get() = randomLazy.value

    fun randomDouble(max: Int): Double {
        return random.nextDouble() * (max + 1)
    }


    /**
     * Returns a "bounded" Gaussian, where everything is strictly between -1 and 1
     *
     *
     * Values outside that range are discarded and drawn again
     */
    fun nextBoundedGaussian(): Double {
        // Values outside (-1, 1) are rejected and a new one is drawn.
        val gaussian = random.nextGaussian() / 3
        return if (gaussian > -1 && gaussian < 1) {
            gaussian
        } else {
            nextBoundedGaussian()
        }
    }

    /**
     * Gets a random number in the range of [min, max], optionally distributed according to a
     * Gaussian distribution.
     */
    fun nextIntInRange(min: Int, max: Int, gaussian: Boolean = false): Int {
        return nextIntUpTo(max - min, gaussian) + min
    }

    /**
     * Gets a non-negative random number up to the given number, optionally with a Gaussian
     * distribution centered at 0.
     *
     * @param max      the largest representable integer that can be returned
     * @param gaussian true to use a Gaussian distribution, false to use a uniform distribution.
     * Gaussian distributions should be bounded to prevent problems, but the most
     * extreme values will be highly improbable.
     * @return a random number between 0 and max (inclusive)
     */
    fun nextIntUpTo(max: Int, gaussian: Boolean): Int {
        return if (gaussian) {
            // The bounded Gaussian is made non-negative and scaled to the range.
            abs(nextBoundedGaussian()).times(max + 1).toInt()
        } else {
            random.nextInt(max + 1)
        }
    }

    /**
     * Returns either -1 or 1
     *
     */
    fun nextSign(): Int {
        return if (random.nextBoolean()) 1 else -1
    }
}
