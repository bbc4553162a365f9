// Stand-in for Minecraft's InteractionResult (see README).
package net.minecraft.world;

public interface InteractionResult {
    Success SUCCESS = new Success(true), CONSUME = new Success(false);
    Fail FAIL = new Fail();
    Pass PASS = new Pass();
    TryEmptyHandInteraction TRY_WITH_EMPTY_HAND = new TryEmptyHandInteraction();

    default boolean consumesAction() {
        return false;
    }

    /**
     * Reduced to a swing flag; Minecraft's Success carries a swing source and item context.
     */
    record Success(boolean swing) implements InteractionResult {
        public boolean consumesAction() {
            return true;
        }
    }

    record Fail() implements InteractionResult {
    }

    record Pass() implements InteractionResult {
    }

    record TryEmptyHandInteraction() implements InteractionResult {
    }
}
