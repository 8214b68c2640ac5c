/*
 * Builds AdapterCPU over one ItemCache and binds its only row. It checks that name, package and
 * icon pass through unchanged and that 12.3456 appears as 12.3%.
 */
package tech.rallerel.batterydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdapterCPUTest {

    @Test
    public void bindsOneRowPerItemWithThePercentageCutToFourCharacters() {
        Application app = RuntimeEnvironment.getApplication();
        ColorDrawable icon = new ColorDrawable(0xff5e35b1);
        AdapterCPU adapter = new AdapterCPU(Arrays.asList(new ItemCache("Maps", "com.example.maps", 12.3456, icon)));
        assertEquals(1, adapter.getItemCount());

        // A plain FrameLayout serves as the parent for inflating the row; view type 0 is the only
        // type used here.
        AdapterCPU.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Maps", holder.txtTitle.getText().toString());
        assertEquals("com.example.maps", holder.txtPackageName.getText().toString());
        assertEquals("12.3%", holder.txtPerCPU2.getText().toString());
        // assertSame checks that the very same Drawable object ends up on the ImageView.
        assertSame(icon, holder.imgIcon.getDrawable());
    }
}
