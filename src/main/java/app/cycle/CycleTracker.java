/*
 * Steps a counter through a cycle whose length, period, grows by one whenever a cycle ends or a
 * new one starts. tick advances count, reset pulls it toward the cycle end, and tryStart checks it
 * against computeThreshold unless finish has set finished. All of them share the three public
 * fields.
 */
package app.cycle;

public final class CycleTracker implements CycleControl {
    public int count = 0;
    public int period;
    public boolean finished = false;

    public CycleTracker(int period) {
        this.period = period;
    }

    @Override
    public final void finish() {
        this.finished = true;
    }

    /**
     * With autoIncrement, a count on a multiple of period, or a period of 0, ends the cycle:
     * period grows and count restarts at 1. Example: period 3, count 3 gives period 4, count 1 and
     * returns true. Without autoIncrement, count stops at the next multiple of period and false is
     * returned.
     */
    @Override
    public final boolean tick(boolean autoIncrement) {
        if (autoIncrement) {
            int currentPeriod = this.period;
            if (currentPeriod == 0) {
                this.period = currentPeriod + 1;
                this.count = 1;
                return true;
            } else if (this.count % currentPeriod == 0) {
                this.period = currentPeriod + 1;
                this.count = 1;
                return true;
            } else {
                this.count++;
                return false;
            }
        } else {
            int currentPeriod = this.period;
            if (currentPeriod != 0 && this.count % currentPeriod != 0) {
                this.count++;
            }
            return false;
        }
    }

    @Override
    public final void reset() {
        int currentPeriod = this.period;
        if (currentPeriod != 0) {
            int currentCount = this.count;
            // Set the count to two steps before the period end unless at least two steps remain
            if (currentCount == 0 || currentCount % currentPeriod == 0 || currentPeriod - (currentCount % currentPeriod) < 2) {
                int newCount = currentPeriod - 2;
                // A period of 2 would give 0, so the count becomes 1 instead.
                if (newCount == 0) {
                    newCount = 1;
                }
                this.count = newCount;
            }
        }
    }

    /**
     * A zero count starts a cycle only when modifications are allowed, raising period and jumping
     * count to the new threshold. Any other count returns true only when it already equals the
     * threshold.
     */
    @Override
    public final boolean tryStart(boolean allowModifications) {
        if (!this.finished) {
            int currentCount = this.count;
            if (currentCount == 0) {
                if (allowModifications) {
                    this.period++;
                    this.count = computeThreshold();
                    return true;
                }
            } else if (currentCount == computeThreshold()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both branches give period/2 + 1 for non-negative periods: 5 gives ceil(2.5) = 3, and 4 gives
     * ceil(5 / 2) = 3.
     */
    public final int computeThreshold() {
        double ceil;
        int currentPeriod = this.period;
        if (currentPeriod % 2 == 1) {
            ceil = (double) Math.ceil(((float) currentPeriod) / 2.0f);
        } else {
            ceil = (double) Math.ceil(((float) (((currentPeriod / 2) + (currentPeriod / 2)) + 1)) / 2.0f);
        }
        return (int) ceil;
    }

    @Override
    public final void onCycleStart() {
    }

    @Override
    public final void onCycleEnd() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onStop() {
    }
}
