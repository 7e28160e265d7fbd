/*
 * Receives the int command codes that BaseForm.run delivers from keys, slots and item changes.
 */
package bridano;

interface CommandListener {
    void onCommand(int paramCommand);
}
