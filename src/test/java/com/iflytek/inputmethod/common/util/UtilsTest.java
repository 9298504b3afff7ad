/*
 * Exercises small helpers. Join builds a string with a separator over a whole array or a range of
 * it. Equality and membership checks compare element by element and accept null elements. A map
 * builder drops null values, a list refuses duplicates, and a service exception is rethrown
 * through the main looper.
 */
package com.iflytek.inputmethod.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void collectionRulesHandleEmptyAndNullElements() {
        // An empty array joins to an empty string, not null.
        assertEquals("", CollectionUtils.join(new String[0], ",", s -> s));
        // The range starting at index 1 covers b and c; a is left out.
        assertEquals("b,c", CollectionUtils.join(new String[] {"a", "b", "c"}, ",", 1, 2));
        // A null element compared with a non-null one counts as unequal rather than throwing.
        assertFalse(CollectionUtils.equals(Arrays.asList(null, "a"), Arrays.asList("x", "a")));
        assertTrue(CollectionUtils.equals(Arrays.asList(null, "a"), Arrays.asList(null, "a")));
        // A null element in the array is skipped over without an error while searching.
        assertTrue(CollectionUtils.contains(new String[] {null, "a"}, "a"));
        assertFalse(CollectionUtils.contains(new String[] {null, "a"}, "b"));
    }

    @Test
    public void mapChainGivesAStringMapWithoutNullValues() {
        // append with a null value adds nothing, so only opcode remains.
        Map<String, String> map = MapUtils.create().append("opcode", "FT99003").append("d_id", null).map();
        assertEquals(1, map.size());
        assertEquals("FT99003", map.get("opcode"));
    }

    @Test
    public void uniqueListRejectsDuplicates() {
        // The constructor already drops the second a, leaving a, b.
        UniqueArrayList<String> list = new UniqueArrayList<>(Arrays.asList("a", "b", "a"));
        assertFalse(list.add("b"));
        // From c, a, c only the first c is new.
        list.addAll(Arrays.asList("c", "a", "c"));
        assertEquals(Arrays.asList("a", "b", "c"), list);
        list.remove("a");
        // After removal the element is no longer a duplicate, so adding it back succeeds.
        assertTrue(list.add("a"));
    }

    @Test(expected = IllegalStateException.class)
    public void serviceExceptionIsRethrownOnTheMainThread() {
        ServiceExceptionThrower.throwException(new IllegalStateException("service died"));
        // Idling runs any work throwException posted to the main looper; the test passes if the
        // IllegalStateException escapes from either call.
        ShadowLooper.shadowMainLooper().idle();
    }
}
