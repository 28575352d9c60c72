/*
 * Static entry points for GPIO pin setup (multiplexing, pull, drive level), pin reads and writes,
 * and two LED switches. Every method here ignores its arguments and returns -1, so the result does
 * not vary with the pin group, pin number or value passed.
 */
package android.uniwin;

public final class Gpio {

    public final static int setMulSel(char gpio_group, int num, int mul_sel_num) {
        return -1;
    }

    public final static int getMulSel(char gpio_group, int num) {
        return -1;
    }

    public final static int setPull(char gpio_group, int num, int pull_sel) {
        return -1;
    }

    public final static int getPull(char gpio_group, int num) {
        return -1;
    }

    public final static int setDrvLevel(char gpio_group, int num, int drv_level) {
        return -1;
    }

    public final static int getDrvLevel(char gpio_group, int num) {
        return -1;
    }

    public final static int readGpio(char gpio_group, int gpio_num) {
        return -1;
    }

    /**
     * The String overload returns the same -1 as the char-and-number form, whatever text is
     * passed, including null.
     */
    public final static int readGpio(String gpio) {
        return -1;
    }

    public final static int writeGpio(char gpio_group, int gpio_num, int value) {
        return -1;
    }

    public final static int writeGpio(String gpio, int value) {
        return -1;
    }

    public final static int setStandbyLedOn(boolean on) {
        return -1;
    }

    public final static int setNormalLedOn(boolean on) {
        return -1;
    }
}
