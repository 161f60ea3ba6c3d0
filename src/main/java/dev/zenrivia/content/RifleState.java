/*
 * An immutable rifle state whose compact constructor normalises every instance, so each transition
 * returns a corrected copy or this instance unchanged.
 */
package dev.zenrivia.content;

public record RifleState(int parts, int capacity, int rounds) {
    public static final int FRAME = 1;
    public static final int STOCK = 2;
    public static final int BARREL = 4;
    public static final int SCOPE = 8;

    /**
     * Parts keep their low four bits, capacity is 4 unless exactly 8, and rounds fit 0..capacity.
     * Without a frame everything is cleared, and a scope without a barrel is dropped; e.g. (14, 4,
     * 3) becomes (0, 4, 0).
     */
    public RifleState {
        parts &= 15;
        capacity = capacity == 8 ? 8 : 4;
        rounds = Math.clamp(rounds, 0, capacity);
        if ((parts & FRAME) == 0) {
            parts = 0;
            rounds = 0;
        }

        if ((parts & BARREL) == 0) parts &= ~SCOPE;
    }

    public boolean has(int part) {
        return (parts & part) == part;
    }

    public boolean ready() {
        return has(FRAME | STOCK | BARREL);
    }

    public boolean canInstall(int part) {
        return part == FRAME || has(FRAME) && (part != SCOPE || has(BARREL));
    }

    public RifleState install(int part) {
        return canInstall(part) ? new RifleState(parts | part, capacity, rounds) : this;
    }

    public RifleState remove(int part) {
        // The frame comes off only when it is the sole part, and the barrel stays on while a scope
        // is fitted.
        if (part == FRAME && parts != FRAME || part == BARREL && has(SCOPE)) return this;
        return new RifleState(parts & ~part, capacity, rounds);
    }

    public RifleState shot() {
        return ready() && rounds > 0 ? new RifleState(parts, capacity, rounds - 1) : this;
    }

    public RifleState reload(int amount) {
        return new RifleState(parts, capacity, rounds + Math.max(0, amount));
    }

    public static float bulletDamage(double vertical, double horizontal) {
        // Vertical 0.8 gives 20; vertical 0.5 with horizontal 0.8 gives 6; vertical 0.5 with
        // horizontal 0.2 gives 10.
        return vertical >= .78 ? 20 : vertical < .35 || Math.abs(horizontal) > .72 ? 6 : 10;
    }

    public static float buttDamage(float random) {
        return random < .4f ? 14 : 10;
    }

    public static int zoom(int wished) {
        return Math.clamp(wished, 20, 60);
    }
}
