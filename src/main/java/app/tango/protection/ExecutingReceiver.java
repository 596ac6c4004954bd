/*
 * Hands each value accepted by a wrapped Receiver to an Executor for delivery. WrappingReceiver,
 * accept and runOn all go through dispatch, which builds an instance, posts a DeliveryTask or
 * calls the wrapped receiver. The static stateA and stateB counters that dispatch steps are shared
 * by every instance.
 */
package app.tango.protection;

import com.welrorel.protection.functional.Receiver;

import java.util.concurrent.Executor;

public final class ExecutingReceiver<T> implements Receiver<T> {
  private final Receiver<T> receiver;
  private final Executor executor;
  private static int stateA = 1;
  private static int stateB;

  private ExecutingReceiver(Receiver<T> receiver, Executor executor) {
    this.receiver = receiver;
    this.executor = executor;
  }
  // Selector 1 posts the value to the executor, 2 delivers it, anything else creates an instance.
  public static Object dispatch(Object[] obj, int invoke,
                                int invoke1, int hash) {
    // The bitwise terms cancel, so selector equals invoke + invoke1 for any hash. For example,
    // accept's 1517002759 and -1517002758 give 1.
    int selector = (~(invoke | ~hash) | ~invoke1) * 305
            + ((~(invoke | invoke1) | ~(invoke | hash)) * 305 + (invoke1 * 306 + (invoke * 306 + 610)));
    Object result;
    if (selector != 1) {
      if (selector != 2) {
        Receiver receiver1 = (Receiver) obj[0];
        Executor executor = (Executor) obj[1];
        result = new ExecutingReceiver<>(receiver1, executor);
        int state = stateA;
        // (x | y) * 2 - (x ^ y) is x + y, so this is (stateA + 123) % 128, which gives 124 from
        // the starting stateA of 1.
        stateB = (((state | 0x7b) << 1) - (state ^ 0x7b)) % 128;
      } else {
        result = acceptImpl(obj);
      }
    } else {
      ExecutingReceiver executingReceiver = (ExecutingReceiver) obj[0];
      Object o = obj[1];
      // Delivery happens only when the executor runs the task; dispatch itself does not wait for
      // it.
      executingReceiver.executor.execute(new DeliveryTask(executingReceiver, o));
      int state = stateA;
      int mixed = state & ~0x3f | ~state & 0x3f;
      int carry = (state & 0x3f) << 1;
      // mixed is stateA ^ 63 and carry is twice stateA & 63, so their sum is stateA + 63; a stateA
      // of 1 gives 64.
      stateB = ((mixed ^ carry) + ((carry & mixed) << 1)) % 128;
      result = null;
    }
    return result;
  }


  /**
   * Calls the wrapped receiver on the current thread. With stateB at 64, next is 117, which is
   * odd, so it returns and stateB becomes (117 + 67) % 128 = 56.
   */
  private static Object acceptImpl(Object[] obj) {
    ExecutingReceiver executingReceiver = (ExecutingReceiver) obj[0];
    Object o = obj[1];
    int state = stateB;
    int next = ((state | 0x36) << 1) - (state ^ 0x36) - 1;
    stateA = next % 128;
    int parity = next % 2;

    executingReceiver.receiver
            .accept(o);
    if (parity == 0) {
      throw null;
    }
    stateB = (stateA + 67) % 128;
    return null;
  }

  @Override
  public final void accept(T result) {
    dispatch(new Object[]{this, result},1517002759,-1517002758,System.identityHashCode(this));
  }
  public static <T> Receiver<T> WrappingReceiver(
          Receiver<T> receiver, Executor executor) {


    return (Receiver<T>)
            dispatch(new Object[]{receiver, executor},1201231097,-1201231097, (int) System.currentTimeMillis());

  }
  public static void runOn(ExecutingReceiver executingReceiver, Object o){
    dispatch(new Object[]{executingReceiver, o},1682953643, -1682953641,System.identityHashCode(executingReceiver));
  }

  private  void execute(Object o){
    dispatch(new Object[]{this, o},1682953643, -1682953641,System.identityHashCode(this));
  }
}
