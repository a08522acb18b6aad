package de.talvolia.Bentipa.upg.utils;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * You should using this utils
 */

public class EffectUtils {
    public enum EffectType{
        CIRLCE,
        LINE,
        WALL
    }

    /**
     * Show a particle effect that you want
     * @param type which particle type do you want
     * @param effect which effect do you wanna show
     * @param player at which player do you wanna show the particle effect
     * @param modifiers extra parameters the effect needs
     */
    public static void showParticleEffect(EffectType type, Effect effect, Player player, double[] modifiers){
        switch (type){
            case CIRLCE:
                showCircle(effect, player, modifiers);
                break;
            default:
                showCircle(effect, player, modifiers);
                break;
        }
    }

    /**
     * Show a Particle Effect as a Circle
     * @param effect which effect
     * @param player which player
     * @param modifiers the modifiers:
     *                  1) double, the circle-length between partacles
     *                  2) double, the angle in degrees where the circle starts
     *                  3) double, the angle in degrees where the circle ends
     */
    public static void showCircle(Effect effect, Player player, double[] modifiers){
        if(modifiers.length < 3) return;

        Vector start = player.getLocation().toVector();
        Location loc = player.getLocation();

        double step = modifiers[0];
        double dminAngle = modifiers[1];
        double dmaxAngle = modifiers[2];

        int maxAngle = (int) dmaxAngle;
        int minAngle = (int) dminAngle;
        for(double i = minAngle; i < maxAngle;i+=step){
            double z = Math.sin(Math.toRadians(i));
            double x = Math.cos(Math.toRadians(i));
            double ny = start.getY() - 1.5;
            double nz = start.getZ() + z;
            double nx = start.getX() + x;
            loc.getWorld().playEffect(new Location(loc.getWorld(), nx, ny, nz), effect, 1);
        }
    }
}
