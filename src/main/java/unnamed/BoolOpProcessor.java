/*
 * Reads the ints at processor stack positions 0 and 1, swapping their argument order when the
 * entry is volatile.
 */
package unnamed;

class BoolOpProcessor extends AbstractStepHandler {
   private final OperandStack processor;

   BoolOpProcessor(OperandStack processor, OperandStack stack, ContextStore context, Handler handler) {
      super(stack, context, handler);
      this.processor = processor;
   }

   void handleMatch(ItemList entry, FunctionDescriptor match) {
      boolean isVol = entry.isVolatile();
      // The entry's getInt result is pushed back onto the same stack the operands were read from.
      int checkRef = this.processor.peekInt(isVol ? 1 : 0);
      int cloneRef = this.processor.peekInt(isVol ? 0 : 1);
      this.processor.pushInt(entry.getInt(checkRef, cloneRef));
   }
}
