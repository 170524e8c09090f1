// Stand-in for the dynamic ad renderer's interaction type: the trigger callback interface only.
package core.ad.dynamic.render.view.interact;

public interface DynamicInteract {
    interface TriggerCallback {
        void onTrigger();
    }
}
