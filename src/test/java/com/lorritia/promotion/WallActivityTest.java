/*
 * Opens the promotion wall through the start screen's gift button and checks its layout styles,
 * icons and clicks. openWall serves a config of type wall with a phone style, a pad style and n
 * generated apps, taps the gift, builds WallActivity from the started intent, and idles briefly.
 * Screen-size qualifiers decide whether the phone or pad style picks the content fragment. The
 * tests cover list rows, paired rows, grid column widths, the fallback for an unknown style, icons
 * after a load, a 404 and scrolling, click reports and the opened link, and back.
 */
package com.lorritia.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorritia.promotion.base.PromotionDataStore;
import com.lorritia.promotion.utils.ScreenInfoUtil;
import com.lorritia.promotion.wall.ui.Grid2WallFragment;
import com.lorritia.promotion.wall.ui.List1WallFragment;
import com.lorritia.promotion.wall.ui.List2WallFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WallActivityTest {
    @Rule
    public final PromoServer server = new PromoServer();

    /** Loads a wall config on the start screen and opens the wall with its gift button. */
    private WallActivity openWall(String phone, String pad, int apps) {
        // Needed because several tests open more than one wall, and each must load its own config.
        PromotionDataStore.getInstance().reset();
        server.config = PromoServer.config("wall", phone, pad, server.apps(apps), "[]");
        Intent intent = PromoServer.tapGift();
        assertEquals(WallActivity.class.getName(), intent.getComponent().getClassName());
        WallActivity wall = Robolectric.buildActivity(WallActivity.class, intent).setup().get();
        // Lets work posted during setup run before the caller inspects the views.
        PromoServer.idle(100);
        return wall;
    }

    private static Fragment content(WallActivity wall) {
        return wall.getFragmentManager().findFragmentById(IdRes.layout_content);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void phoneStyleChoosesListsAndGrids() {
        // On the default screen size the phone style applies; list-1 puts one app per row, so row
        // 2 shows app 2.
        WallActivity wall = openWall("list-1", "grid-2", 3);
        assertTrue(content(wall) instanceof List1WallFragment);
        View row = ((ListView) wall.findViewById(IdRes.lv_walls)).getChildAt(2);
        assertEquals("App 2", text(row, IdRes.tv_app_name));
        assertEquals("Desc 2", text(row, IdRes.tv_app_description));

        // list-2 pairs the apps, so 3 apps make 2 rows. App 1 is on the right of row 0, and app 2
        // is on the left of row 1. Row 1's empty right slot is INVISIBLE, keeping its space.
        ListView pairs = openWall("list-2", "grid-2", 3).findViewById(IdRes.lv_walls);
        assertEquals(2, pairs.getChildCount());
        assertEquals("App 1", text(pairs.getChildAt(0), IdRes.tv_app_name_right));
        assertEquals("Desc 2", text(pairs.getChildAt(1), IdRes.tv_app_description_left));
        assertEquals(View.INVISIBLE, pairs.getChildAt(1).findViewById(IdRes.container_right).getVisibility());

        // grid-1 gives 3 columns and grid-2 gives 4. With, for example, a 320 px screen, 10 px
        // spacing and 8 px padding, 3 columns make (320-20-16)/3 = 94 after integer division.
        for (int columns = 3; columns <= 4; columns++) {
            wall = openWall("grid-" + (columns - 2), "list-1", 5);
            Resources res = wall.getResources();
            int spacing = (int) res.getDimension(DimenRes.gridview_item_horizontal_spacing);
            int padding = (int) res.getDimension(DimenRes.gv_spacing_of_walls_activity);
            int width = (ScreenInfoUtil.getScreenSize(wall).x - spacing * (columns - 1) - padding * 2) / columns;
            GridView grid = wall.findViewById(IdRes.gv_walls);
            assertEquals(columns, grid.getNumColumns());
            assertEquals(width, grid.getChildAt(0).getLayoutParams().width);
            assertEquals(width, grid.getChildAt(0).getWidth());
            // The last column of the first row shares the first cell's top, so each row really
            // holds `columns` cells; with 5 apps, index 4 is on a later row.
            assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(columns - 1).getTop());
            assertEquals("App 4", text(grid.getChildAt(4), IdRes.tv_app_name));
        }
        // An unknown style such as list-9 falls back to the one-per-row list.
        assertTrue(content(openWall("list-9", "grid-2", 1)) instanceof List1WallFragment);
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenUsesPadStyle() {
        // With the large qualifier the pad style, grid-2, is used, not the phone's list-1.
        assertTrue(content(openWall("list-1", "grid-2", 1)) instanceof Grid2WallFragment);
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void xlargeScreenUsesPadStyle() {
        assertTrue(content(openWall("list-1", "list-2", 1)) instanceof List2WallFragment);
    }

    @Test
    public void iconsLoadAndProgressHidesOnLoadOrFailure() {
        // App 0's icon is served as 48x48; app 1's icon URL answers 404.
        ListView list = openWall("list-1", "list-1", 2).findViewById(IdRes.lv_walls);
        PromoServer.await(() -> list.getChildAt(0).findViewById(IdRes.progressbar_web_icon).getVisibility() == View.INVISIBLE
                && list.getChildAt(1).findViewById(IdRes.progressbar_web_icon).getVisibility() == View.INVISIBLE);
        ImageView loaded = list.getChildAt(0).findViewById(IdRes.img_web_icon);
        ImageView failed = list.getChildAt(1).findViewById(IdRes.img_web_icon);
        assertEquals(48, ((BitmapDrawable) loaded.getDrawable()).getBitmap().getWidth());
        // A failed load leaves the crack drawable in place of the icon.
        assertEquals(DrawableRes.ly_promotion_img_crack, shadowOf(failed.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void iconsShowAgainAfterScrollAndRebind() {
        new Instrumentation().setInTouchMode(true);
        // Twelve apps in pairs make six rows, enough for the list to scroll.
        ListView list = openWall("list-2", "list-2", 12).findViewById(IdRes.lv_walls);
        // The list scrolls down, then back up, then stays put while the adapter rebinds; the icons
        // are checked after each phase.
        for (int dy : new int[] {50, -50, 0}) {
            for (int k = 0; k < 10; k++) {
                list.scrollListBy(dy);
                PromoServer.idle(20);
            }
            if (dy == 0) ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
            PromoServer.idle(100);
            // Every visible icon: no spinner, and its own (48+i)-wide image, or the crack for app 1.
            PromoServer.await(() -> {
                for (int i = 0; i < list.getChildCount() * 2; i++) {
                    View cell = list.getChildAt(i / 2).findViewById(i % 2 == 0 ? IdRes.layout_web_icon_left : IdRes.layout_web_icon_right);
                    // Two apps per row, so, for example, first visible position 2, row 1 and the
                    // right side give (2+1)*2+1 = 7.
                    int app = (list.getFirstVisiblePosition() + i / 2) * 2 + i % 2;
                    Drawable icon = ((ImageView) cell.findViewById(IdRes.img_web_icon)).getDrawable();
                    // A cell fails if its spinner is still showing, or if its image is not its own
                    // app's: the crack for app 1, otherwise a bitmap 48+app wide.
                    if (cell.findViewById(IdRes.progressbar_web_icon).getVisibility() == View.VISIBLE || (app == 1
                            ? shadowOf(icon).getCreatedFromResId() != DrawableRes.ly_promotion_img_crack
                            : !(icon instanceof BitmapDrawable) || ((BitmapDrawable) icon).getBitmap().getWidth() != 48 + app)) return false;
                }
                return true;
            });
        }
    }

    @Test
    public void tapSendsClickAndOpensTargetLinkInEveryStyle() {
        // The same style is given for phone and pad, so the result does not depend on which one
        // the screen size picks.
        for (String style : new String[] {"list-1", "list-2", "grid-1", "grid-2"}) {
            WallActivity wall = openWall(style, style, 2);
            // Clearing the log makes assertClick find this round's click report, not an earlier
            // one.
            server.requests.clear();
            // In list-2 the right half of row 0 is app 1; the other styles click item position 1.
            if (style.equals("list-2")) {
                ((ListView) wall.findViewById(IdRes.lv_walls)).getChildAt(0).findViewById(IdRes.container_right).performClick();
            } else {
                AbsListView list = wall.findViewById(style.equals("list-1") ? IdRes.lv_walls : IdRes.gv_walls);
                list.performItemClick(list.getChildAt(1), 1, 1);
            }
            // The report must name type "wall" and the tapped app.
            server.assertClick(wall, "wall", "app.1");
            PromoServer.await(() -> shadowOf(wall).peekNextStartedActivity() != null);
            Intent chooser = shadowOf(wall).getNextStartedActivity();
            assertEquals(PromoServer.link("app.1"), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        }
    }

    @Test
    public void backLeavesWall() {
        WallActivity wall = openWall("grid-1", "grid-1", 1);
        // The back button must finish the wall activity.
        wall.findViewById(IdRes.btn_back).performClick();
        assertTrue(wall.isFinishing());
    }
}
