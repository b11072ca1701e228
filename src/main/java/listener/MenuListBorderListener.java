package listener;

/** Edges of AppActivity's menu: only right leaves it. */
public final class MenuListBorderListener extends MenuBorderListener {
}
