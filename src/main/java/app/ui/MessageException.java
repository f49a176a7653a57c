/*
 * Checked exception that keeps a caller-supplied text in its own public field and returns it from
 * getMessage instead of the detail held by Throwable. The constructor passes nothing to super(),
 * so Throwable's own detail stays null. The constructor and getMessage both run constant-valued
 * switches and remainder checks before touching the field. The four static helpers supply the
 * constants those checks use.
 */
package app.ui;

public class MessageException extends Exception {
    private static final long serialVersionUID = 8234233437475915140L;

    /**
     * Public and non-final, so any code holding the exception can replace the text that getMessage
     * returns; it is null when the constructor is given null.
     */
    public String message;

    public MessageException(String msg) {
        super();
        // The constant switches and checks below always end by storing the message.
        l1: while (true) {
            // switch (1) always selects case 1, whose break leaves the switch at once, so the
            // default branch and every loop nested in it are never entered.
            l2: switch (1) {
                case 0:
                    continue;
                case 1:
                    break;
                default:
                    l3: while (true) {
                        if ((getIdentity() + getOne()) * getIdentity() % getTwo() != getZero()) {
                        }
                        l4: while (true) {
                            l5: switch (1) {
                                case 0:
                                    continue;
                                case 1:
                                    break;
                                default:
                                    while (true) {
                                        switch (1) {
                                            case 0:
                                                continue l4;
                                            case 1:
                                                break l5;
                                            default:
                                                continue;
                                        }
                                    }
                            }
                            l7: while (true) {
                                l8: switch (1) {
                                    case 0:
                                        continue;
                                    case 1:
                                        break;
                                    default:
                                        while (true) {
                                            switch (1) {
                                                case 0:
                                                    continue l7;
                                                case 1:
                                                    break l8;
                                                default:
                                                    continue;
                                            }
                                        }
                                }
                                switch (1) {
                                    case 0:
                                        continue l1;
                                    case 1:
                                        break l2;
                                    default:
                                        continue l3;
                                }
                            }
                        }
                    }
            }
            // With getIdentity() and getOne() both returning 1, product is (1 + 1) * 1 = 2.
            int product = (getIdentity() + getOne()) * getIdentity();
            l10: {
                // 2 % 2 is 0, which equals getZero(), so control breaks out of block l10 and skips
                // the arithmetic below.
                if (product % getTwo() == getZero()) {
                    break l10;
                }
                int remainder = (getIdentity() + getOne()) * getIdentity() % getTwo();
                getZero();
                int repeated = (getIdentity() + getOne()) * getIdentity();
                if (repeated % getTwo() != getZero()) {
                }
                int identity = getIdentity();
                switch (identity * (getOne() + identity) % getTwo()) {
                    default:
                        break;
                }
            }
            // The return after this assignment is what leaves the enclosing while (true) loop.
            message = msg;
            return;
        }
    }

    /**
     * Returns the constant 1 used as the addend in the checks.
     */
    public static int getOne() {
        return 1;
    }

    /**
     * Returns 1, the multiplier in the checks, so it leaves each product unchanged.
     */
    public static int getIdentity() {
        return 1;
    }

    /**
     * Returns 0, the remainder the checks compare against.
     */
    public static int getZero() {
        return 0;
    }

    /**
     * Returns 2, the divisor in the checks; since (1 + 1) * 1 is 2, each remainder against it
     * comes out 0.
     */
    public static int getTwo() {
        return 2;
    }

    /**
     * Throwable's toString and getLocalizedMessage go through getMessage, so they report this
     * field's text and not the null detail left by super().
     */
    @Override
    public String getMessage() {
        l1: while (true) {
            // switch (0) takes case 0, whose break goes straight to reading the message field.
            l2: switch (0) {
                case 0:
                    break;
                case 1:
                    continue;
                default:
                    while (true) {
                        switch (0) {
                            case 0:
                                break l2;
                            case 1:
                                continue l1;
                            default:
                                continue;
                        }
                    }
            }
            String result = message;
            int identity = getIdentity();
            l4: {
                // 1 * (1 + 1) % 2 = 0, so case 0 breaks out of block l4 before the lines below it
                // run.
                switch (identity * (getOne() + identity) % getTwo()) {
                    case 0:
                        break l4;
                    default:
                        break;
                }
                if ((getIdentity() + getOne()) * getIdentity() % getTwo() != getZero()) {
                }
                int first = (getIdentity() + getOne()) * getIdentity() % getTwo();
                getZero();
            }
            // Returns whatever the field holds at call time, including null.
            return result;
        }
    }
}
