/*
 * Checks that AgentAdapter keeps each agent's terminal check state by position. A group or child
 * row view handed back for another position must rebind without writing onto the state of the
 * position it showed before.
 */
package cn.selvavex.huamiaoadc.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import cn.selvavex.huamiaoadc.MiaoTest;
import cn.selvavex.huamiaoadc.model.Agent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertTrue;

public class AgentAdapterTest extends MiaoTest {

    /** Two agents of two terminals each, all checked but the second agent's first terminal. */
    private static AgentAdapter twoAgents() {
        AgentAdapter adapter = new AgentAdapter(RuntimeEnvironment.getApplication());
        ArrayList<Agent> agents = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Agent agent = new Agent();
            agent.setTerminals(Arrays.asList(new Agent.Terminal(), new Agent.Terminal()));
            agents.add(agent);
        }
        adapter.setData(agents);
        // Unchecking group 1's first terminal makes the two groups differ, so a recycled row
        // carrying state across would change what the asserts read.
        adapter.getCurrentCheckState().get(1).put(0, false);
        return adapter;
    }

    @Test
    public void aGroupRowRecycledForAnotherGroupLeavesTheFirstGroupsChildren() {
        AgentAdapter adapter = twoAgents();
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The first row comes back as convertView for group 1, the way a list reuses rows while
        // scrolling.
        View row = adapter.getGroupView(0, false, null, parent);
        adapter.getGroupView(1, false, row, parent);
        SparseArray<Boolean> first = adapter.getCurrentCheckState().get(0);
        // Group 0 must still have both terminals checked after its row has shown group 1.
        assertTrue(first.get(0) && first.get(1));
    }

    @Test
    public void aChildRowRecycledForAnotherChildLeavesTheFirstChildChecked() {
        AgentAdapter adapter = twoAgents();
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View row = adapter.getChildView(0, 0, false, null, parent);
        adapter.getChildView(1, 0, false, row, parent);
        assertTrue(adapter.getCurrentCheckState().get(0).get(0));
    }
}
