/*
 * Keeps one shared list of three order steps. Each step is a node linking a title to the activity
 * that handles it, with a status, a badge count and a highlight flag. Screens read and change
 * these nodes to drive a progress layout. release clears the shared instance, so the next
 * getInstance starts again with fresh steps.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.flow;

import com.dornemex.ats.serviceassistant.presale.carsale.activity.OrderBaseInfoActivity;
import com.dornemex.ats.serviceassistant.presale.carsale.activity.OrderConfirmActivity;
import com.dornemex.ats.serviceassistant.presale.carsale.activity.OrderVehicleActivity;
import com.dornemex.ats.serviceassistant.presale.carsale.view.FlowNodeLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderFlowManager {

    private List<FlowNodeLayout.Node<Class>> steps;

    private static OrderFlowManager instance;

    /**
     * Creates the single instance lazily on the first call.
     */
    public static OrderFlowManager getInstance() {
        if (instance == null) {
            instance = new OrderFlowManager();
        }
        return instance;
    }

    private OrderFlowManager() {
        initSteps();
    }

    public List<FlowNodeLayout.Node<Class>> getSteps() {
        return steps;
    }

    public int getStepCount() {
        // Returns 0 after release, when steps is null.
        return steps == null ? 0 : steps.size();
    }

    public void setStepStatus(int step, int count) {
        if (step >= 0 && step < steps.size()) {
            steps.get(step).badgeCount = count;
        }
    }

    public void setStepProgress(int step, int status) {
        if (step >= 0 && step < steps.size()) {
            steps.get(step).status = status;
        }
    }

    /**
     * Counts completed steps from the start until the first step with another status. Statuses 16,
     * 16, 0 give 1, and a first step that is not completed gives -1.
     */
    public int getLastCompletedIndex() {
        int i = 0;
        for (FlowNodeLayout.Node<Class> stepNode : steps) {
            // 16 marks a completed step
            if (stepNode.status == 16) {
                i++;
            } else {
                break;
            }
        }
        return i - 1;
    }

    /**
     * Steps up to and including step become completed, and the rest lose their status and badge.
     * For example, step 1 completes the first two and resets the third. A step of 0 or less
     * rebuilds the nodes first, and a negative step clears all of them.
     */
    public void resetStepsUpTo(int step) {
        if (step <= 0) {
            initSteps();
        }
        for (int i = 0, count = steps.size(); i < count; i++) {
            if (i <= step) {
                steps.get(i).status = 16;
            } else {
                steps.get(i).status = 0;
                steps.get(i).badgeCount = 0;
            }
        }
    }

    public boolean isStepStarted(int step) {
        if (step >= 0 && step < steps.size()) {
            // A step counts as started when its badge count is above zero.
            return steps.get(step).badgeCount > 0;
        }
        return false;
    }

    public void setCurrentStep(int step) {
        // Highlights only the given step. An out-of-range step leaves no step highlighted.
        for (int i = 0; i < steps.size(); i++) {
            steps.get(i).highlighted = i == step;
        }
    }

    public void release() {
        steps = null;
        instance = null;
    }

    private void initSteps() {
        steps = new ArrayList<>();

        FlowNodeLayout.Node<Class> baseInfoNode = new FlowNodeLayout.Node<>("基础信息", OrderBaseInfoActivity.class);
        FlowNodeLayout.Node<Class> vehicleNode = new FlowNodeLayout.Node<>("车辆信息", OrderVehicleActivity.class);
        FlowNodeLayout.Node<Class> confirmNode = new FlowNodeLayout.Node<>("确认订单", OrderConfirmActivity.class);

        steps.add(baseInfoNode);
        steps.add(vehicleNode);
        steps.add(confirmNode);
    }
}
