/*
 * Defines a closed set of action values, each carrying at most one payload: an ExecutionMode, a
 * String, a Boolean or an AdPlacement. Because the interface is sealed, every subtype is declared
 * here, so a `when` over DebugAction can be exhaustive without an else branch, and adding a
 * subtype makes each such `when` fail to compile until it handles the new case.
 */
package unnamed

sealed interface DebugAction {
    /**
     * These are plain classes, not data classes, so two instances with the same payload are not
     * equal; compare payloads, not the actions themselves.
     */
    class TypeAction(val type: ExecutionMode) : DebugAction
    class KeyAction(val keyValue: String) : DebugAction
    class PrefKeyAction(val keyValue: String) : DebugAction
    class KeyValueAction(val keyValue: String) : DebugAction
    class StringKeyAction(val keyValue: String) : DebugAction
    /**
     * Payload-free actions are singleton objects, so they are matched with `is` or by identity.
     */
    object DismissAction : DebugAction
    object ResetAction : DebugAction
    class ClearKeyAction(val keyValue: String) : DebugAction
    class SaveKeyAction(val keyValue: String) : DebugAction
    class ValueAction(val value: String) : DebugAction
    class ValueSaveAction(val value: String) : DebugAction
    class KeyValueSaveAction(val keyValue: String) : DebugAction
    class KeyRemoveAction(val keyValue: String) : DebugAction
    class KeyLoadAction(val keyValue: String) : DebugAction
    class ValueLoadAction(val value: String) : DebugAction
    class FlagActionA(val flag: Boolean) : DebugAction
    class FlagActionB(val flag: Boolean) : DebugAction
    class TextAction(val value: String) : DebugAction
    class TypedAction(val typeValue: AdPlacement) : DebugAction
    object RefreshAction : DebugAction
    class TypedValueAction(val typeValue: AdPlacement) : DebugAction
    class LogsAction(val logs: String) : DebugAction

    class FlagActionC(val flag: Boolean) : DebugAction
    class FlagActionD(val flag: Boolean) : DebugAction
    class FlagActionE(val flag: Boolean) : DebugAction
    class FlagActionF(val flag: Boolean) : DebugAction
    class FlagActionG(val flag: Boolean) : DebugAction
    class FlagActionH(val flag: Boolean) : DebugAction
    class FlagActionI(val flag: Boolean) : DebugAction
    class FlagActionJ(val flag: Boolean) : DebugAction
    class FlagActionK(val flag: Boolean) : DebugAction
}
