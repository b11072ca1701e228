package collections;

import java.util.List;

public final class ListUtils {

    public static Object get(int index, List<?> list) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
