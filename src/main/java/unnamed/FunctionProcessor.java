/*
 * Interprets byte-coded functions. runFunctionAt finds the function's root component, gets its
 * byte table data and the entry offset. processBytecode then reads a frame token and a two-byte
 * size and loops, handing each opcode to the private runFunction until it returns -1 or meets code
 * 63. That method works on the operand stack and on the shared variable store, register bank,
 * handler tables, screen queue and dispatchers. It re-enters runFunction(int,int,stack) for nested
 * calls, so a call returns only after its callee has finished.
 */
package unnamed;

public class FunctionProcessor {
   private static final Logger log = Logger.getLogger(FunctionProcessor.class);
   private final int maxByteValue = 255;
   /**
    * Pushed by opcode 6.
    */
   private final int noneValue = -1;
   private final MessageQueue screenStack;
   private final ResourceManager resourceDir;
   private final ContextStore objectTable;
   /**
    * Read and written by opcodes 48–51, addressed by a popped value and an inline byte.
    */
   private final RegisterBank functionTable;
   /**
    * Holds grids, ints and strings addressed by ids popped from the stack (opcodes 36–47, 66 and
    * 71).
    */
   private final PropertyMap variableStore;
   private final FunctionRegistry conditionEvaluator;
   private final NativeDispatcher eventQueue;

   public FunctionProcessor(MessageQueue screenStack, ResourceManager resourceDir, ContextStore objectTable, FunctionRegistry conditionEvaluator, NativeDispatcher eventQueue, RegisterBank functionTable, PropertyMap variableStore) {
      this.screenStack = screenStack;
      this.resourceDir = resourceDir;
      this.objectTable = objectTable;
      this.conditionEvaluator = conditionEvaluator;
      this.eventQueue = eventQueue;
      this.functionTable = functionTable;
      this.variableStore = variableStore;
   }

   /**
    * Runs function lowWord. A non-zero highWord is pushed first and popped again in finally, even
    * if the call throws, so that extra operand never outlives the call.
    */
   public final void runFunction(int highWord, int lowWord, OperandStack stack) {
      boolean push = highWord != 0;
      if (push) {
         stack.pushInt(highWord);
      }

      try {
         this.runFunctionAt(lowWord, stack);
      } finally {
         if (push) {
            stack.popInt();
         }

      }

   }

   /**
    * Resolves the id to its root component, gets the byte table's data via awaitData and reads the
    * entry's start offset; a negative offset makes processBytecode return at once.
    */
   public final void runFunctionAt(int functionId, OperandStack stack) {
      AbstractInteractiveComponent cached = this.objectTable.getRootFor(functionId);
      ByteTable entry = cached.getByteTable();
      byte[] data = entry.awaitData();
      int offset = entry.readEntry(functionId);
      this.processBytecode(stack, data, offset);
   }

   final void processBytecode(OperandStack stack, byte[] functionData, int dataPos) {
      // A negative start offset means there is nothing to run; the method returns before any frame
      // is entered.
      if (dataPos < 0) {
         return;
      }

      // The first byte is the frame token; the same value is handed to exitFrame once the loop
      // ends.
      byte token = functionData[dataPos++];
      stack.enterFrame(token);
      // two-byte size field, not needed here
      BigEndianReader.readUnsignedShort(functionData, dataPos);
      dataPos += 2;

      // An opcode that throws is logged and ends the function, as a -1 result or code 63 does.
      do {
         // Running off the end throws out of the loop instead of being logged, because this check
         // sits outside the try.
         if (dataPos >= functionData.length) {
            throw new RuntimeException("FunctionProcessor index out of bounds: " + dataPos + " for bytestream of length " + functionData.length);
         }

         byte code = functionData[dataPos];
         // Code 63 is checked before the position advances, so it ends the function here and never
         // reaches runFunction.
         if (code == 63) {
            break;
         }

         ++dataPos;

         try {
            dataPos = this.runFunction(stack, functionData, dataPos, code);
         } catch (ProcessingException e) {
            log.warn("Event handler aborted: " + e.getMessage());
            dataPos = -1;
         } catch (Exception e) {
            log.error("Error processing function", e);
            dataPos = -1;
         }
      } while(dataPos >= 0);

      stack.exitFrame(token);
   }

   // Executes one opcode; returns the next read position, or -1 to stop the function.
   private int runFunction(OperandStack stack, byte[] data, int pos, int code) {
      // Inline operands follow the opcode; single-byte ones are masked with 255, so byte 0xC8
      // reads as 200, not -56.
      switch(code) {
      case 0:
      case 63:
         break;
      case 1:
         stack.pushInt(data[pos++] & 255);
         break;
      case 2:
         // Signed 16-bit immediate: bytes FF FE push -2, where opcode 3 would push 65534.
         stack.pushInt(BigEndianReader.readShort(data, pos));
         pos += 2;
         break;
      case 3:
         stack.pushInt(BigEndianReader.readUnsignedShort(data, pos));
         pos += 2;
         break;
      case 4:
         stack.pushInt(BigEndianReader.readInt(data, pos));
         pos += 4;
         break;
      case 5:
         stack.pushObject((Object)BigEndianReader.readPayload(data, pos));
         // skipPayload returns the position just after the payload, however long it is.
         pos = BigEndianReader.skipPayload(data, pos);
         break;
      case 6:
         stack.pushInt(this.noneValue);
         break;
      case 7:
         // Opcode 7 ends the function when the popped value is zero, opcode 8 when it is non-zero.
         if (stack.popInt() == 0) {
            return -1;
         }
         break;
      case 8:
         if (stack.popInt() != 0) {
            return -1;
         }
         break;
      case 9:
         stack.addTop();
         break;
      case 10:
         stack.subtract();
         break;
      case 12:
         stack.multiply();
         break;
      case 13:
         stack.divide();
         break;
      case 14:
         stack.remainder();
         break;
      case 15:
         stack.and();
         break;
      case 16:
         stack.or();
         break;
      case 17:
         stack.xor();
         break;
      case 19:
         if (stack.popInt() == 0) {
            // Jump offsets are signed and relative to the offset's own position: an offset of 2
            // lands on the next opcode and a negative one loops back. When the jump is not taken,
            // the two offset bytes are skipped.
            pos += BigEndianReader.readShort(data, pos);
         } else {
            pos += 2;
         }
         break;
      case 20:
         pos += BigEndianReader.readShort(data, pos);
         break;
      case 21: {
         // Runs system function opRef on the stack; a false result ends this function, otherwise
         // the next inline byte is passed to dropInt.
         int opRef = data[pos++] & 255;
         if (!this.conditionEvaluator.dispatch(opRef, stack)) {
            return -1;
         }

         stack.dropInt(data[pos++] & 255);
         break;
      }
      case 22: {
         // The popped int packs a high word and a function id: 0x00020005 runs function 5 with 2
         // pushed for the duration of the call.
         int opRef = stack.popInt();
         this.runFunction(highWord(opRef), lowWord(opRef), stack);
         stack.dropInt(data[pos++] & 255);
         break;
      }
      case 23: {
         int opRef = stack.popInt();
         // Hands the popped int and an inline byte to the native dispatcher as a
         // FunctionDescriptor rather than running anything here.
         int functionId = data[pos++] & 255;
         FunctionDescriptor request = new FunctionDescriptor(opRef, functionId);
         this.eventQueue.dispatch(request);
         stack.dropInt(data[pos++] & 255);
         break;
      }
      case 24:
      case 25:
      case 28:
      case 29: {
         // Reads a local grid cell. Codes 24 and 25 use column 0 and pop only the row; 28 and 29
         // pop the column and then the row. The grid's class, not the code, decides whether an int
         // or a string is pushed.
         DualRate array = stack.getLocalDualRate(data[pos++] & 255);
         int x = code < 28 ? 0 : stack.popInt();
         int y = stack.popInt();
         if (array instanceof IntGrid) {
            stack.pushInt(((IntGrid)array).getCell(y, x));
         } else {
            stack.pushObject(((StringGrid)array).getCell(y, x));
         }
         break;
      }
      case 26:
      case 27:
      case 30:
      case 31: {
         // Same pop order as 24–29; even codes (26, 30) call setCellInt and odd codes (27, 31)
         // call setCellString.
         int opRef = data[pos++] & 255;
         int x = code < 30 ? 0 : stack.popInt();
         int y = stack.popInt();
         if ((code & 1) == 0) {
            stack.setCellInt(opRef, y, x);
         } else {
            stack.setCellString(opRef, y, x);
         }
         break;
      }
      case 32:
      case 33: {
         int opRef = data[pos++] & 255;
         if (code == 32) {
            stack.pushInt(stack.getLocalInt(opRef));
         } else {
            stack.pushObject(stack.getLocalString(opRef));
         }
         break;
      }
      case 34: {
         int opRef = data[pos++] & 255;
         // setLocalInt takes the value first and the slot second.
         stack.setLocalInt(stack.popInt(), opRef);
         break;
      }
      case 35: {
         int opRef = data[pos++] & 255;
         stack.setLocalString(stack.popString(), opRef);
         break;
      }
      case 36:
      case 37:
      case 40:
      case 41: {
         // Like 24–29, but the grid is fetched from the variable store by an id popped before the
         // column and row.
         int opRef = stack.popInt();
         DualRate array = this.variableStore.getObject(opRef);
         int x = code < 40 ? 0 : stack.popInt();
         int y = stack.popInt();

         try {
            if (array instanceof IntGrid) {
               stack.pushInt(((IntGrid)array).getCell(y, x));
            } else {
               stack.pushObject(((StringGrid)array).getCell(y, x));
            }
            break;
         } catch (ArrayIndexOutOfBoundsException e) {
            String message = "";
            if (y >= array.select(1)) {
               message = "Index " + y + " is out of range for array of size " + array.select(1);
            }

            if (x >= array.select(2)) {
               message = "Index " + x + " is out of range for array of size " + array.select(2);
            }

            throw new ProcessingException(message, e);
         }
      }
      case 38:
      case 39:
      case 42:
      case 43: {
         // Pop order is id, column (42 and 43 only), row, then the value to store, so the value
         // must be pushed first.
         int opRef = stack.popInt();
         DualRate array = this.variableStore.getObject(opRef);
         int x = code < 42 ? 0 : stack.popInt();
         int y = stack.popInt();
         if (array instanceof IntGrid) {
            ((IntGrid)array).setCell(stack.popInt(), y, x);
         } else {
            ((StringGrid)array).setCell(stack.popString(), y, x);
         }
         break;
      }
      case 44: {
         int y = stack.popInt();
         stack.pushInt(this.variableStore.getInt(y));
         break;
      }
      case 45: {
         int y = stack.popInt();
         stack.pushObject(this.variableStore.getString(y));
         break;
      }
      case 46: {
         int opRef = stack.popInt();
         // The id is popped before the value, so the value is pushed first.
         this.variableStore.setInt(opRef, stack.popInt());
         break;
      }
      case 47: {
         int opRef = stack.popInt();
         this.variableStore.setString(opRef, stack.popString());
         break;
      }
      case 48: {
         int opRef = data[pos++] & 255;
         // Reads the register bank at the popped value and the inline byte; 49 does the same for
         // strings.
         int y = stack.popInt();
         stack.pushInt(this.functionTable.get(y, opRef));
         break;
      }
      case 49: {
         int opRef = data[pos++] & 255;
         int y = stack.popInt();
         stack.pushObject(this.functionTable.getString(y, opRef));
         break;
      }
      case 50: {
         int opRef = data[pos++] & 255;
         int y = stack.popInt();
         // A zero popped value ends the function before the stored value is popped, leaving it on
         // the stack; 51 behaves the same for strings.
         if (y == 0) {
            return -1;
         }

         this.functionTable.set(y, opRef, stack.popInt());
         break;
      }
      case 51: {
         int opRef = data[pos++] & 255;
         int y = stack.popInt();
         if (y == 0) {
            return -1;
         }

         this.functionTable.setString(y, opRef, stack.popString());
         break;
      }
      case 52:
         stack.shiftLeft();
         break;
      case 53:
         stack.shiftRight();
         break;
      case 54:
         stack.negate();
         break;
      case 55:
         stack.not();
         break;
      case 56:
      case 57: {
         int opRef = data[pos++] & 255;
         // The first pop becomes the grid's second constructor argument and the second pop its
         // first. 56 builds an IntGrid and 57 a StringGrid, stored in the inline local slot.
         int x = stack.popInt();
         int y = stack.popInt();
         DualRate array;
         if (code == 56) {
            array = new IntGrid(y, x);
         } else {
            array = new StringGrid(y, x);
         }

         stack.setLocalDualRate(array, opRef);
         break;
      }
      case 58:
      case 59:
         // Both codes call execute on the grid in the inline slot.
         stack.getLocalDualRate(data[pos++] & 255).execute();
         break;
      case 60:
         stack.setLocalString((String)null, data[pos++] & 255);
         break;
      case 61:
      case 62:
         // 61 and 62 only pass their inline byte to dropInt.
         stack.dropInt(data[pos++] & 255);
         break;
      case 64: {
         // The arithmetic shift keeps the sign, so a negative popped value gives a negative
         // resource id. A known resource queues a screen request and ends the function; an unknown
         // one is only logged and execution goes on.
         int x = stack.popInt() >> 16;
         FileTag tag = this.resourceDir.getResourceById(x);
         if (!tag.isZero()) {
            this.screenStack.push(new RequestMessage(tag));
            return -1;
         }

         log.warn("Requested to load a screen with an unknown ResdirId " + x);
         log.warn("FunctionProcessor PF_ACTIVATE_SCREEN - FAILED");
         break;
      }
      case 65: {
         int opRef = data[pos++] & 255;
         int y = data[pos++] & 255;
         // Both operands are inline bytes; nothing is popped or pushed.
         stack.addLocalInt(opRef, y);
         break;
      }
      case 66: {
         int opRef = stack.popInt();
         int y = data[pos++] & 255;
         // Stores the inline byte, 0 to 255, under the popped id.
         this.variableStore.setInt(opRef, y);
         break;
      }
      case 67:
         // 67 and 68 both jump when the popped value is non-zero; 69 is the same as 19 and jumps
         // on zero.
         if (stack.popInt() != 0) {
            pos += BigEndianReader.readShort(data, pos);
         } else {
            pos += 2;
         }
         break;
      case 68:
         if (stack.popInt() != 0) {
            pos += BigEndianReader.readShort(data, pos);
         } else {
            pos += 2;
         }
         break;
      case 69:
         if (stack.popInt() == 0) {
            pos += BigEndianReader.readShort(data, pos);
         } else {
            pos += 2;
         }
         break;
      case 70: {
         DualRate array = stack.getLocalDualRate(data[pos++] & 255);
         stack.pushObject(array);
         break;
      }
      case 71: {
         int y = stack.popInt();
         DualRate array = this.variableStore.getObject(y);
         stack.pushObject(array);
         break;
      }
      case 72: {
         int opRef = data[pos++] & 255;
         // Pushes the exact-match handler's key for the masked object id and the inline event
         // byte, or 0 when none is registered.
         int y = stack.popInt() & MaskedValue.MASK;
         AbstractInteractiveComponent objectRef = this.objectTable.getRootFor(y);
         EventHandlerTable handlerTable = objectRef.getHandlerTable();
         EventDescriptor query = new EventDescriptor(y, opRef);
         FunctionDescriptor result = handlerTable.lookupExact(query);
         int packed;
         if (result == null) {
            packed = 0;
         } else {
            packed = result.toKey();
         }

         stack.pushInt(packed);
         break;
      }
      case 73: {
         int opRef = data[pos++] & 255;
         // Pop order is object id, then packed handler. A zero low word unregisters the event;
         // otherwise its high and low words become the replacement handler.
         int y = stack.popInt();
         int x = stack.popInt();
         int packed = highWord(x);
         int count = lowWord(x);
         EventDescriptor descriptor = new EventDescriptor(y, opRef);
         AbstractInteractiveComponent cache = this.objectTable.getRootFor(y);
         EventHandlerTable handlerTable = cache.getHandlerTable();
         if (count == 0) {
            handlerTable.unregister(descriptor);
         } else {
            FunctionDescriptor handler = new FunctionDescriptor(packed, count);
            handlerTable.replace(descriptor, handler);
         }
         break;
      }
      case 74: {
         int y = stack.popInt();
         // The first-popped value is ORed in unmasked as the low bits, and the masked
         // second-popped value is shifted into the high 16 bits. This is the layout that highWord
         // and lowWord split for opcodes 22 and 84.
         stack.pushInt((stack.popInt() & MaskedValue.MASK) << 16 | y);
         break;
      }
      case 75:
         // Pushes the char code at the inline index of the stack's temp string.
         stack.pushInt(stack.getStringTemp().charAt(data[pos++] & 255));
         break;
      case 76:
         stack.equal();
         break;
      case 77:
         stack.notEqual();
         break;
      case 78:
         stack.less();
         break;
      case 79:
         stack.greater();
         break;
      case 80:
         stack.lessEqual();
         break;
      case 81:
         stack.greaterEqual();
         break;
      case 82:
         stack.logicalNot();
         break;
      case 83: {
         int y = stack.popInt();
         // Only values whose masked part is 1 are compared with the root's count; a mismatch is
         // logged and never stops the function.
         if (1 != (y & MaskedValue.MASK)) {
            return pos;
         }

         int x = this.objectTable.getRoot().count();
         if (y != x) {
            StringBuffer sb = new StringBuffer("Out of scope reference to a Screen (ObjectId ");
            sb.append(y);
            sb.append(") which is not the current Screen (ObjectId ");
            sb.append(x);
            sb.append(")");
            log.warn(sb.toString());
         }
         break;
      }
      case 84: {
         int opRef = stack.popInt();
         int x = highWord(opRef);
         int packed = lowWord(opRef);
         // Special ids run inline; others go to the native dispatcher when a high word is set or
         // to the system functions otherwise. Every branch then drops the argument count.
         if (ReferenceUtil.hasSecondFlag(packed)) {
            this.runFunction(x, packed, stack);
         } else if (x != 0) {
            FunctionDescriptor descriptor = new FunctionDescriptor(x, packed);
            this.eventQueue.dispatch(descriptor);
         } else {
            this.conditionEvaluator.dispatch(packed, stack);
         }
         stack.dropInt(data[pos++] & 255);
         break;
      }
      default:
         // Codes 11 and 18, anything above 84, and bytes 0x80 and up, which arrive negative, end
         // here; processBytecode logs the exception and stops the function.
         throw new UnknownOpcodeException(code, null);
      }

      // Opcodes without inline operands return pos unchanged.
      return pos;
   }

   public static int lowWord(int typeDef) {
      // Keeps bits 0–15: 0x00030007 gives 7.
      return typeDef & '\uffff';
   }

   public static int highWord(int typeDef) {
      // Unsigned shift, so a negative input gives 0x8000 to 0xFFFF, never a negative value;
      // 0x00030007 gives 3.
      return typeDef >>> 16;
   }
}
