/*
 * Draws a flat ring or disc under each nearby player and colours it by whether a sphere around one
 * player's eye reaches another player's box. onInitializeClient loads the config, builds the
 * sine/cosine tables and registers a toggle key, then hooks tickHandler to the end of every client
 * tick and renderPlayerCircle to the world render pass. tickHandler fills playerCache, keyed by
 * player UUID, with position, ping, a per-player Y offset and box size. renderPlayerCircle reads
 * that cache and stores a smoothed radius in it, and hitboxIntersectsSphere reads the box size
 * from it. Both handlers dereference CONFIG, so it has to be loaded before either event can fire.
 */
package me.gartadex.reach_circles.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;
import me.gartadex.reach_circles.client.config.ReachCirclesConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_12249;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3675;
import net.minecraft.class_4184;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_640;

import org.joml.Matrix4f;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main client-side mod initializer for Reach Circles.
 *
 * Handles world rendering, keybinding, player tracking, and circle rendering.
 */
@Environment(EnvType.CLIENT)
public class ReachCirclesClient implements ClientModInitializer {

    /** Mod name used for logging and UI */
    public static final String MOD_NAME = "Reach Circles";

    /** Logger instance */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_NAME);

    /** Configuration instance */
    private static ReachCirclesConfig CONFIG;

    /** Cache for player positions, velocities, ping, and smoothed radius */
    private final Map<UUID, PlayerCache> playerCache = new HashMap<>();

    /** Precomputed unit circle sine/cosine values */
    private float[] unitCos = new float[0];
    /**
     * Both tables are always replaced together, and their length is the segment count they were
     * built for; the renderer compares unitCos.length with the segment count it needs.
     */
    private float[] unitSin = new float[0];

    /** Tick counter for ping updates */
    private int tickCounter = 0;

    /** Interval for updating ping (ticks) */
    private static final int PING_UPDATE_INTERVAL_TICKS = 20;

    /** Keybinding to toggle circles on/off */
    private static class_304 TOGGLE_CIRCLES_KEY;

    /**
     * Loads CONFIG first, because the table build uses CONFIG.segments and both handlers
     * registered afterwards read CONFIG. REACH_CIRCLES_CATEGORY is a static field, so it is set
     * when the class loads, before this method runs.
     */
    @Override
    public void onInitializeClient() {
        LOGGER.info("Reach Circles initialized!");

        // Load configuration
        AutoConfig.register(ReachCirclesConfig.class, GsonConfigSerializer::new);
        CONFIG = AutoConfig.getConfigHolder(ReachCirclesConfig.class).getConfig();

        // Precompute unit circle sine/cosine values
        precomputeUnitCircle(CONFIG.segments);

        // Register keybinding
        TOGGLE_CIRCLES_KEY = KeyBindingHelper.registerKeyBinding(
                new class_304("key.reach_circles.toggle_circles", class_3675.class_307.field_1668, 85, REACH_CIRCLES_CATEGORY)
        );

        // Register tick event
        ClientTickEvents.END_CLIENT_TICK.register(this::tickHandler);

        // Register world render event
        WorldRenderEvents.BEFORE_TRANSLUCENT.register(this::renderPlayerCircle);
    }

    /** Keybinding category */
    private static final class_304.class_11900 REACH_CIRCLES_CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655("reach_circles", "controls"));

    /**
     * Per-tick client logic:
     * - Handle toggle keybinding
     * - Update player positions, velocities, and ping
     */
    private void tickHandler(class_310 client) {
        // Neither the toggle nor the cache update runs until the client has both field_1724 and
        // field_1687.
        if (client == null || client.field_1724 == null || client.field_1687 == null) return;

        // Handle toggle key
        while (TOGGLE_CIRCLES_KEY.method_1436()) {
            // The loop flips the flag once for each true result of method_1436, so two presses
            // handled in one tick cancel out.
            CONFIG.enableCircles = !CONFIG.enableCircles;
            // Saves through the AutoConfig holder so the toggled state persists across restarts.
            AutoConfig.getConfigHolder(ReachCirclesConfig.class).save();
            if (client.field_1724 != null) {
                client.field_1724.method_7353(
                        class_2561.method_43470(MOD_NAME + ": " + (CONFIG.enableCircles ? "ON" : "OFF")), true
                );
            }
        }

        tickCounter++;
        // True on ticks 20, 40, 60 and so on, so every player's ping is refreshed once per 20
        // ticks, all in the same tick.
        boolean doPingUpdate = tickCounter % PING_UPDATE_INTERVAL_TICKS == 0;

        for (class_1657 player : client.field_1687.method_18456()) {
            // Creates the entry the first time a UUID is seen; renderPlayerCircle can also create
            // it first.
            PlayerCache cache = playerCache.computeIfAbsent(player.method_5667(), k -> new PlayerCache());
            class_243 pos = new class_243(player.method_23317(), player.method_23318(), player.method_23321());

            cache.x = pos.field_1352;
            cache.y = pos.field_1351;
            cache.z = pos.field_1350;

            class_243 lastPos = player.method_61411();
            // The per-tick step is multiplied by 20 to give a per-second rate, assuming 20 ticks
            // per second.
            cache.vx = (pos.field_1352 - lastPos.field_1352) * 20.0;
            cache.vy = (pos.field_1351 - lastPos.field_1351) * 20.0;
            cache.vz = (pos.field_1350 - lastPos.field_1350) * 20.0;

            // Update ping every PING_UPDATE_INTERVAL_TICKS ticks
            if (doPingUpdate && client.method_1562() != null) {
                // The ping is left unchanged when method_2871 gives null, so it stays at its
                // default of 0 until an entry appears.
                class_640 entry = client.method_1562().method_2871(player.method_5667());
                if (entry != null) cache.ping = entry.method_2959();
            }

            // abs(hashCode % 1000) lies in 0..999, so the offset lies in 0..0.01998; for example,
            // a remainder of -437 gives 437 × 0.00002 = 0.00874. The same UUID always yields the
            // same offset.
            cache.stableOffset = 0.00002f * (Math.abs(player.method_5667().hashCode() % 1000)); // small per-player Y offset to reduce z-fighting
            cache.halfWidth = 0.3; // approximate hitbox half width
            cache.height = 1.8;    // approximate hitbox height
        }
    }

    /**
     * Main world-render callback.
     * Draws a circle under each player, with color based on sphere-to-hitbox intersection.
     * Supports ping compensation, radius smoothing, LOD optimization, and eye-to-hitbox reach checks.
     */
    private void renderPlayerCircle(WorldRenderContext context) {
        // Only drawing stops while circles are disabled; tickHandler keeps updating the cache.
        if (!CONFIG.enableCircles) return;

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null) return;

        // The blend factor passed to every method_35590 call and to hitboxIntersectsSphere, so the
        // circles and the reach checks use the same in-between-ticks position.
        float delta = client.method_61966().method_60637(false);
        class_4597.class_4598 consumers = client.method_22940().method_23000();
        // Four vertices are written per segment below, for both the disc and the ring.
        class_4588 consumer = consumers.method_73477(class_12249.method_76023());

        class_4184 camera = client.field_1773.method_19418();
        class_243 camPos = camera.method_71156();

        // Smooth local player eye position
        class_243 localInterp = client.field_1724.method_61411().method_35590(
                new class_243(client.field_1724.method_23317(), client.field_1724.method_23318(), client.field_1724.method_23321()), delta
        );
        double localX = localInterp.field_1352;
        double localY = localInterp.field_1351;
        double localZ = localInterp.field_1350;
        // Eye height is added to the interpolated base y; this point is the centre of the local
        // reach sphere.
        double localEyeY = localY + client.field_1724.method_18381(client.field_1724.method_18376());

        // Quick reach check for local player
        boolean localCircleGreen = false;
        // Green if any other player's box lies within baseRadius of the local eye. This check
        // skips none of the filters used in the loop below.
        for (class_1657 other : client.field_1687.method_18456()) {
            if (other == client.field_1724) continue;
            if (hitboxIntersectsSphere(other, localX, localEyeY, localZ, CONFIG.baseRadius, delta)) {
                localCircleGreen = true;
                break;
            }
        }

        for (class_1657 player : client.field_1687.method_18456()) {
            // Players for which method_5767 or method_7325 is true get no circle, and their cache
            // is not touched in this pass.
            if (player.method_5767() || player.method_7325()) continue;

            PlayerCache cache = playerCache.computeIfAbsent(player.method_5667(), u -> new PlayerCache());

            // Skip far players
            if (player != client.field_1724 && player.method_5858(client.field_1724) > CONFIG.maxDistance * CONFIG.maxDistance)
                continue;

            // Smooth player position
            class_243 interpPos = player.method_61411().method_35590(
                    new class_243(player.method_23317(), player.method_23318(), player.method_23321()), delta
            );
            // Positions are made relative to the camera, which is why the matrix used for the
            // vertices below is the identity.
            double px = interpPos.field_1352 - camPos.field_1352;
            double py = interpPos.field_1351 - camPos.field_1351;
            double pz = interpPos.field_1350 - camPos.field_1350;

            // Smooth player eye height
            double eyeY = interpPos.field_1351 + player.method_18381(player.method_18376());

            // Compute radius with ping compensation
            float targetRadius = CONFIG.baseRadius;
            if (player != client.field_1724 && CONFIG.enablePingCompensation) {
                class_243 localPrev = client.field_1724.method_61411();
                class_243 otherPrev = player.method_61411();
                double vxLocal = (client.field_1724.method_23317() - localPrev.field_1352) * 20.0;
                double vyLocal = (client.field_1724.method_23318() - localPrev.field_1351) * 20.0;
                double vzLocal = (client.field_1724.method_23321() - localPrev.field_1350) * 20.0;
                double vxOther = (player.method_23317() - otherPrev.field_1352) * 20.0;
                double vyOther = (player.method_23318() - otherPrev.field_1351) * 20.0;
                double vzOther = (player.method_23321() - otherPrev.field_1350) * 20.0;

                // The direction runs from the other player toward the local eye, so a positive
                // vOtherAlong means the other player is closing in.
                double dx = localX - interpPos.field_1352;
                double dy = localEyeY - eyeY;
                double dz = localZ - interpPos.field_1350;

                double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
                // When the two points are within 1e-4 of each other there is no usable direction,
                // so the radius stays at baseRadius.
                if (distance > 1e-4) {
                    dx /= distance; dy /= distance; dz /= distance;
                    double vLocalAlong = vxLocal * dx + vyLocal * dy + vzLocal * dz;
                    double vOtherAlong = vxOther * dx + vyOther * dy + vzOther * dz;

                    int localPing = 0;
                    if (client.method_1562() != null) {
                        class_640 entry = client.method_1562().method_2871(client.field_1724.method_5667());
                        if (entry != null) localPing = entry.method_2959();
                    }
                    // Pings are in milliseconds; for example, 50 + 100 gives 0.15 seconds.
                    double totalPing = (localPing + cache.ping) / 1000.0;
                    double compensation = totalPing * (vOtherAlong - vLocalAlong);
                    // Continuing the example, the other player approaches at 4 blocks/s while the
                    // local player stands still: 0.15 × 4 = 0.6, so a baseRadius of 3 becomes 3.6.
                    // The result is clamped to the range 0.5 to baseRadius + 5.
                    targetRadius = class_3532.method_15363(CONFIG.baseRadius + (float) compensation, 0.5f, CONFIG.baseRadius + 5f);
                }
            }

            // Smooth radius
            float smoothRadius = CONFIG.getSmoothingAlpha() * targetRadius
                    + (1 - CONFIG.getSmoothingAlpha()) * (cache.smoothedRadius == null ? CONFIG.baseRadius : cache.smoothedRadius);
            // This is an exponential blend applied once per frame, so how quickly it settles
            // depends on frame rate. A null value means no earlier frame, so the blend starts from
            // baseRadius. For example, alpha 0.2, target 5 and previous 3 give 0.2 × 5 + 0.8 × 3 =
            // 3.4.
            cache.smoothedRadius = smoothRadius;

            // Determine hitbox intersection and color
            int color;
            if (player == client.field_1724) {
                // Both the reach result and enableLocalGreen must be true for the local player's
                // circle to use the reach colour.
                color = localCircleGreen && CONFIG.enableLocalGreen
                        ? CONFIG.selfCanReachColor
                        : CONFIG.selfCannotReachColor;
            } else {
                // Sphere-to-hitbox intersection for others
                boolean canReach;
                if (!CONFIG.enableOtherGreen2) {
                    // A sphere of the smoothed radius, centred on the other player's eye at its
                    // current (not interpolated) position, is tested against the local player's
                    // box.
                    canReach = hitboxIntersectsSphere(
                            client.field_1724,
                            player.method_23317(),
                            player.method_23318() + player.method_18381(player.method_18376()),
                            player.method_23321(),
                            smoothRadius,
                            delta
                    );
                } else {
                    // This is the same test as the local check above, but for this one player:
                    // local eye, baseRadius, this player's box.
                    canReach = hitboxIntersectsSphere(
                            player,
                            localX, localEyeY, localZ,
                            CONFIG.baseRadius,
                            delta
                    );
                }

                color = canReach && CONFIG.enableOtherGreen
                        ? CONFIG.otherCanReachColor
                        : CONFIG.otherCannotReachColor;
            }


            // Extract RGB and append alpha
            int r = (color >> 16) & 0xFF;
            // The colour is read as 0xRRGGBB, and any top byte is ignored. For example, 0x33CC99
            // gives r 51, g 204 and b 153.
            int g = (color >> 8) & 0xFF;
            int b = color & 0xFF;
            // An opacity of 0.5 gives 127, because the cast truncates.
            int alpha = (int) (CONFIG.getOpacity() * 255);

            // Slight Y offset to prevent z-fighting
            float yDraw = (float) py + 0.01f + cache.stableOffset;
            // The ring straddles the radius evenly; radius 3 with thickness 0.2 spans 2.9 to 3.1.
            float halfThick = CONFIG.getThickness() / 2f;

            // Level of Detail (LOD)
            int segments = CONFIG.segments;
            if (CONFIG.enableLOD && player != client.field_1724) {
                double dist = player.method_5739(client.field_1724);
                if (dist > 10.0) {
                    double effectiveDist = dist - 10.0;
                    // For example, 64 segments, lodStrength 50 and a distance of 30 give
                    // effectiveDist 20 and a factor of 1 − 0.5 / 40 × 20 = 0.75, so 48 segments.
                    segments = (int) (segments * (1 - (CONFIG.lodStrength / 100f) / 40f * effectiveDist));
                    // When strength or distance is large enough that the factor is zero or
                    // negative, the floor of 14 still applies.
                    segments = Math.max(14, segments);
                }
            }

            // Players that need different segment counts make the tables rebuild within a single
            // frame.
            if (unitCos.length != segments) precomputeUnitCircle(segments);

            // Draw circle/ring
            Matrix4f mat = new Matrix4f().identity();
            for (int i = 0; i < segments; i++) {
                // For the last segment, j wraps to 0 so the shape closes.
                int j = (i + 1) % segments;

                float xOuter1 = (float)(px + unitCos[i] * (smoothRadius + halfThick));
                float zOuter1 = (float)(pz + unitSin[i] * (smoothRadius + halfThick));
                float xOuter2 = (float)(px + unitCos[j] * (smoothRadius + halfThick));
                float zOuter2 = (float)(pz + unitSin[j] * (smoothRadius + halfThick));

                if (CONFIG.filledCircle) {
                    consumer.method_22918(mat, xOuter1, yDraw, zOuter1).method_1336(r, g, b, alpha).method_22914(0f, 1f, 0f);
                    consumer.method_22918(mat, xOuter2, yDraw, zOuter2).method_1336(r, g, b, alpha).method_22914(0f, 1f, 0f);
                    // The centre vertex is written twice, so each four-vertex group covers only a
                    // triangle slice of the disc.
                    consumer.method_22918(mat, (float) px, yDraw, (float) pz).method_1336(r, g, b, alpha).method_22914(0f, 1f, 0f);
                    consumer.method_22918(mat, (float) px, yDraw, (float) pz).method_1336(r, g, b, alpha).method_22914(0f, 1f, 0f);
                } else {
                    float xInner1 = (float)(px + unitCos[i] * (smoothRadius - halfThick));
                    float zInner1 = (float)(pz + unitSin[i] * (smoothRadius - halfThick));
                    float xInner2 = (float)(px + unitCos[j] * (smoothRadius - halfThick));
                    float zInner2 = (float)(pz + unitSin[j] * (smoothRadius - halfThick));

                    // The vertices are ordered outer i, outer j, inner j, inner i so they run
                    // around the edge of the quad. Every vertex gets an upward normal.
                    consumer.method_22918(mat, xOuter1, yDraw, zOuter1).method_1336(r, g, b, alpha).method_22914(0f, 1f, 0f);
                    consumer.method_22918(mat, xOuter2, yDraw, zOuter2).method_1336(r, g, b, alpha).method_22914(0f, 1f, 0f);
                    consumer.method_22918(mat, xInner2, yDraw, zInner2).method_1336(r, g, b, alpha).method_22914(0f, 1f, 0f);
                    consumer.method_22918(mat, xInner1, yDraw, zInner1).method_1336(r, g, b, alpha).method_22914(0f, 1f, 0f);
                }
            }
        }

        // Called once, after every player's vertices have been written.
        consumers.method_22993();
    }

    /**
     * Checks if a sphere intersects a player's hitbox, using interpolated positions.
     */
    private boolean hitboxIntersectsSphere(class_1657 player, double sphereX, double sphereY, double sphereZ,
                                           float radius, float delta) {
        // Smooth interpolated position
        class_243 interp = player.method_61411().method_35590(
                new class_243(player.method_23317(), player.method_23318(), player.method_23321()), delta
        );
        double px = interp.field_1352;
        double py = interp.field_1351;
        double pz = interp.field_1350;

        // Cached half-width and height for speed
        PlayerCache cache = playerCache.get(player.method_5667());
        // Falls back to the same 0.3 and 1.8 that tickHandler stores, for players without a cache
        // entry.
        double halfWidth = cache != null ? cache.halfWidth : 0.3;
        double height = cache != null ? cache.height : 1.8;

        // The box is centred on the interpolated x and z and rises height above the interpolated
        // y.
        double minX = px - halfWidth;
        double maxX = px + halfWidth;
        double minY = py;
        double maxY = py + height;
        double minZ = pz - halfWidth;
        double maxZ = pz + halfWidth;

        // Closest point on AABB to sphere center
        double closestX = class_3532.method_15350(sphereX, minX, maxX);
        double closestY = class_3532.method_15350(sphereY, minY, maxY);
        double closestZ = class_3532.method_15350(sphereZ, minZ, maxZ);

        double dx = closestX - sphereX;
        double dy = closestY - sphereY;
        double dz = closestZ - sphereZ;

        // The comparison is strict, so a box exactly radius away counts as out of reach. For
        // example, a box spanning x 0.7..1.3 and a centre at x = 4 with y and z inside give dx =
        // −2.7 and 7.29 < 9, so it is in reach for radius 3.
        return dx * dx + dy * dy + dz * dz < radius * radius;
    }

    /**
     * Precomputes the unit circle cosine and sine values for efficient circle rendering.
     */
    private void precomputeUnitCircle(int segments) {
        // A count of zero or less falls back to 32 entries.
        if (segments <= 0) segments = 32;
        unitCos = new float[segments];
        unitSin = new float[segments];
        for (int i = 0; i < segments; i++) {
            // Angles step evenly around the full circle; 4 segments give 0, π/2, π and 3π/2.
            double angle = 2.0 * Math.PI * i / segments;
            unitCos[i] = (float) Math.cos(angle);
            unitSin[i] = (float) Math.sin(angle);
        }
    }

    /**
     * Cache class for storing smoothed player data, radius, and ping.
     */
    @Environment(EnvType.CLIENT)
    private static class PlayerCache {
        /**
         * Written every tick by tickHandler.
         */
        double x, y, z;                  // Position
        double vx, vy, vz;               // Velocity
        /**
         * In milliseconds, refreshed only on ping-update ticks.
         */
        int ping = 0;                    // Player ping
        /**
         * Null until the first frame that draws this player.
         */
        Float smoothedRadius = null;     // Smoothed circle radius
        float stableOffset = 0f;         // Stable Y-offset for rendering
        /**
         * These defaults match hitboxIntersectsSphere's fallbacks.
         */
        double halfWidth = 0.3;          // Hitbox half-width
        double height = 1.8;             // Hitbox height
    }
}
