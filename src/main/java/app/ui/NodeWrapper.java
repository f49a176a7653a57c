/*
 * Wraps a BaseQueue and answers two node lookups: extract returns the node after a given node, and
 * resolve returns the queue's head. Before answering, the constructors and both lookups run
 * remainder checks on four public static ints that every instance shares, and reassign them when a
 * check fails. The returned node never depends on those values. With the starting values every
 * check passes, so nothing changes unless the fields hold other values.
 */
package app.ui;

public class NodeWrapper extends BaseHandler
{
  /**
   * The wrapped queue is fixed at construction, and resolve reads its head.
   */
  public final BaseQueue source;

  public NodeWrapper(BaseQueue source, TabMarker tabMarker)
  {
    // Delegates to the private constructor, so source is set before the checks below run; any
    // failed check overwrites the statics for every instance.
    this(source);
    
    int current = seed;
    if (current * (constantOne() + current) % modulus != 0)
    {
      seed = 52;
      accumulator = constantNinety();
    }
    
    int sum = seed + step;
    if ((seed + step) * seed % modulus != accumulator)
    {
      seed = constantNinety();
      accumulator = 68;
    }
    
    int product = sum * seed;
    if (product % modulus != constantZero())
    {
      if ((seed + constantOne()) * seed % constantTwo() != accumulator) {
        seed = constantNinety();
        accumulator = constantNinety();
      }
      seed = constantNinety();
      accumulator = 34;
    }
    
    int newSeed3 = seed;
    if (newSeed3 * (constantOne() + newSeed3) % constantTwo() != 0) {
      seed = constantNinety();
      accumulator = 18;
    }
  }
  
  private NodeWrapper(BaseQueue source)
  {
    super(source);
    int current = seed;
    // n*(n+1) is always even, so while modulus is 2 this test is false. From the start, 49*50 =
    // 2450 and 2450 % 2 = 0, so the block is skipped and modulus stays 2. Only with another
    // modulus can this block run and set modulus to 90.
    if (current * (constantOne() + current) % modulus != 0)
    {
      int next = seed;
      if (next * (step + next) % modulus != 0) {
        seed = 64;
        accumulator = constantNinety();
      }
      
      int check = (constantNinety() + step) * constantNinety() % constantTwo();
      if ((seed + step) * seed % modulus != constantZero())
      {
        seed = constantNinety();
        accumulator = constantNinety();
        int ninety = constantNinety();
        if (ninety * (step + ninety) % modulus != 0) {
          seed = constantNinety();
          accumulator = constantNinety();
        }
      }
      
      if (check != accumulator) {
        int ninety = constantNinety();
        seed = ninety;
        accumulator = 34;
      }
      
      seed = 88;
      modulus = constantNinety();
    }
    this.source = source;
  }
  
  public static int constantTwo()
  {
    return 2;
  }
  
  public static int constantOne()
  {
    return 1;
  }
  
  public static int constantNinety()
  {
    return 90;
  }
  
  public static int constantZero()
  {
    return 0;
  }
  
  @Override
  public Node extract(Node main)
  {
    // Returns main.next and does not touch the wrapped queue; main must be non-null, or reading
    // next throws.
    int current = seed;
    int product = current * (step + current);
    if (product % modulus != 0)
    {
      seed = constantNinety();
      accumulator = 2;
      int updatedSeed = seed;
      int updatedStep = step;
      int product1 = updatedSeed * (updatedStep + updatedSeed);
      int product2 = (seed + step) * seed;
      int remainder = product2 % modulus;
      
      if ((constantNinety() + step) * constantNinety() % modulus != accumulator)
      {
        seed = 50;
        accumulator = 13;
      }
      if (remainder != accumulator) {
        seed = constantNinety();
        accumulator = constantNinety();
      }
      if (product1 % modulus != 0) {
        seed = 35;
        accumulator = 10;
      }
    }
    return main.next;
  }
  
  @Override
  public Node resolve()
  {
    int initialSeed = seed;
    int initialStep = step;
    int current = seed;
    int product = current * (step + current);
    int two = constantTwo();
    
    // With the starting state, (49 + 1) * 49 = 2450 is even and accumulator is 0, so this check
    // and the three below leave seed and accumulator unchanged.
    if ((seed + step) * seed % constantTwo() != accumulator)
    {
      seed = 33;
      accumulator = constantNinety();
    }
    
    if (product % two != 0)
    {
      seed = 9;
      accumulator = 96;
    }
    
    int product1 = initialSeed * (initialStep + initialSeed);
    if (product1 % modulus != 0) {
      seed = 28;
      accumulator = constantNinety();
    }
    
    if ((seed + step) * seed % modulus != constantZero())
    {
      seed = 4;
      accumulator = 68;
      int updated = seed;
      if (updated * (step + updated) % modulus != 0) {
        seed = 4;
        accumulator = 69;
      }
    }
    // The head is read at call time, so the result reflects changes made to the queue after
    // construction.
    return this.source.head;
  }
  
  // Shared state mutated by the constructors and accessors.
  public static int seed = 49;
  /**
   * Starts at 0, the default for an int field; the first check in resolve compares a remainder
   * against it.
   */
  public static int accumulator;
  /**
   * Set to 2 at class load; the private constructor can switch it to 90.
   */
  public static int modulus = constantTwo();
  public static int step = constantOne();
}
