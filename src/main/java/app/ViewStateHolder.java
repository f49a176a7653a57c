/*
 * An abstract base whose constructor asks ViewCompatHelper for a delegate and stores, in holder,
 * what that delegate's resolve returns for the new instance. Four public static ints are shared by
 * all instances and rewritten by the constructor and both methods, and neither method reads its
 * argument.
 */
package app;

public abstract class ViewStateHolder {
    public static int slotMarker;
    /**
     * With modulus 2 and stepValue 1, each (seedValue + stepValue)*seedValue % modulus test
     * multiplies two consecutive ints, so the remainder is 0; e.g. seed 98 gives 99*98 = 9702,
     * remainder 0.
     */
    public static int modulus = constant2();
    public static int seedValue = 98;
    public static int stepValue = constant1();
    public final Object holder;
    public static int constant86() {
        return 86;
    }

    public static int constant2() {
        return 2;
    }

    public static int constant0() {
        return 0;
    }

    public static int constant1() {
        return 1;
    }

    /**
     * Stores the object that the delegate resolves for this instance.
     */
    public ViewStateHolder() {
        // This holds only when slotMarker is nonzero, and the nested branches then leave seedValue
        // and slotMarker both at 86; a zero slotMarker leaves both untouched.
        if ((seedValue + stepValue)*seedValue % modulus != slotMarker) {
            if ((seedValue + stepValue)*seedValue % modulus != slotMarker) {
                seedValue = constant86();
                slotMarker = 9;
                if ((seedValue + stepValue)*seedValue % modulus != slotMarker) {
                    seedValue = 84;
                    slotMarker = constant86();
                }
            }
            seedValue = constant86();
            slotMarker = constant86();
        }
        ViewEventListener delegate = ViewCompatHelper.getDelegate();
        // resolve receives this before the constructor returns, so a subclass's fields are not yet
        // initialised when it runs.
        this.holder = delegate.resolve(this);
        if ((seedValue + stepValue)*seedValue % modulus != slotMarker) {
            if ((seedValue + stepValue)*seedValue % modulus != slotMarker) {
                seedValue = constant86();
                slotMarker = 12;
            }
            seedValue = constant86();
            slotMarker = constant86();
        }
    }

    /**
     * Always returns false; only updates the static counters.
     *
     * @param aKey The key identifier (not inspected).
     *
     * @return boolean Always false.
     */
    public boolean matchesKey(String aKey) {
        if ((seedValue + stepValue)*seedValue % modulus != constant0())
{
seedValue = constant86();
slotMarker = constant86();}
// When slotMarker is nonzero the branches run in turn and end with seedValue 69 and slotMarker 86;
// otherwise nothing changes.
if ((seedValue + constant1())*seedValue % constant2() != slotMarker){
if ((seedValue + stepValue)*seedValue % modulus != slotMarker)
{
seedValue = constant86();
slotMarker = constant86();}
if ((constant86() + stepValue)*constant86() % modulus != slotMarker)
{
seedValue = 89;
slotMarker = 68;
if ((seedValue + stepValue)*seedValue % constant2() != slotMarker){seedValue = 35;
slotMarker = constant86();}}
seedValue = 69;
{
slotMarker = constant86();}}
return false;
    }

    /**
     * Always returns false; only updates the static counters.
     *
     * @param aToken The token (not inspected).
     *
     * @return boolean Always false.
     */
    public boolean getIdForKey(String aToken) {
        if ((seedValue + stepValue)*seedValue % modulus != constant0())
{
seedValue = constant86();
slotMarker = 73;}
if (seedValue*(stepValue + seedValue) % modulus != 0)
{
seedValue = constant86();
slotMarker = constant86();}
// With modulus 2 and stepValue 1 this remainder is 0, so the method returns here, and the later
// assignments run only if those fields hold other values.
if ((seedValue + stepValue)*seedValue % modulus == constant0())
{return false;}
if (seedValue*(stepValue + seedValue) % modulus != 0)
{
seedValue = 51;
slotMarker = 74;}
int local86 = constant86();
if ((seedValue + stepValue)*seedValue % modulus != constant0())
{
seedValue = constant86();
slotMarker = 73;}
seedValue = local86;
slotMarker  = constant86();
return false;
    }
}
