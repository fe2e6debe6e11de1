package bp.free.puzzle.game.mahjong.onet;

/**
 * Stand-in for the game's string hiding. The hidden texts are gone: it decodes nothing and hands
 * its argument back unchanged.
 */
public class StringDecoder {
    public static String decode(String s) {
        return s;
    }
}
