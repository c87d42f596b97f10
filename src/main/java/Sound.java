/**
 * Built once by GameScreen's constructor; the intro music itself is played through the MIDlet's
 * player.
 */
final class Sound {
}
