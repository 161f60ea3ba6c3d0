/*
 * Loads a rifle scene from a JSON resource, poses its bone hierarchy for an animation clip at a
 * given time, and turns its meshes into textured faces in model space. get parses and caches each
 * scene once. bones samples every bone's keyframe tracks and composes parent matrices into a map
 * keyed by bone id, which faces and attach then read, so one pose can serve several calls. faces
 * walks the meshes picked by a part bitmask, sends arm meshes through a separate path that derives
 * player-skin coordinates, and splits each polygon into fan triangles.
 */
package dev.zenrivia.gameplay;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class RifleGeometry {
	/**
	 * Model-space position plus texture coordinates already divided by the texture's width and
	 * height, or by 64 for arm faces.
	 */
	public record Vertex(float x, float y, float z, float u, float v) {}

	/** A single textured triangle. Normal is a face normal for simple lighting. */
	public record Face(String texture, List<Vertex> vertices, float nx, float ny, float nz, boolean hand, int part) {}

	/**
	 * Parsed scenes keyed by resource name; only touched inside the synchronized get, since
	 * HashMap is not thread-safe.
	 */
	private static final Map<String, RifleGeometry> CACHE = new HashMap<>();
	private final JsonObject scene;

	private RifleGeometry(JsonObject scene) {
		this.scene = scene;
	}

	/**
	 * If the resource is missing or unreadable the exception escapes computeIfAbsent, no entry is
	 * stored, and a later call tries the load again.
	 */
	public static synchronized RifleGeometry get(String name) {
		return CACHE.computeIfAbsent(name, id -> {
			try (InputStream stream = RifleGeometry.class.getResourceAsStream("/assets/the_seasons/rifle/" + id + ".json")) {
				if (stream == null) throw new IllegalArgumentException("Missing rifle scene " + id);
				return new RifleGeometry(JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8))
					.getAsJsonObject());
			} catch (IOException exception) {
				throw new IllegalStateException(exception);
			}
		});
	}

	public float length(String clip) {
		var animation = scene.getAsJsonObject("animations").getAsJsonObject(clip);
		return animation == null ? 0.0f : animation.get("length").getAsFloat();
	}

	private static Vector3f vector(JsonElement element) {
		JsonArray array = element.getAsJsonArray();
		return new Vector3f(array.get(0).getAsFloat(), array.get(1).getAsFloat(), array.get(2).getAsFloat());
	}

	/**
	 * Keys are read in array order and assumed sorted by time. Before the first key its value is
	 * held, after the last key the last value is held, and between keys a cubic Hermite curve
	 * joins them. A missing or empty channel gives 1 on each axis for scale and 0 otherwise.
	 */
	private static Vector3f sample(JsonObject animations, String channel, float time) {
		var frames = animations == null ? null : animations.getAsJsonArray(channel);
		if (frames == null || frames.isEmpty()) return new Vector3f(channel.equals("scale") ? 1.0f : 0.0f);
		var previous = frames.get(0).getAsJsonObject();
		for (int index = 1; index < frames.size(); index++) {
			var next = frames.get(index).getAsJsonObject();
			float start = previous.get("time").getAsFloat(), end = next.get("time").getAsFloat();
			// A time exactly on a key falls through to the next segment, where time <= start
			// returns that key's value.
			if (time < end) {
				// Step keys hold their value until the next key, and a zero-length or reversed
				// segment cannot be interpolated.
				if (time <= start || end <= start || stepped(previous)) return vector(previous.get("value"));
				var from = vector(previous.get("value")); var to = vector(next.get("value"));
				float segment = end - start, alpha = (time - start) / segment;
				var previousFrame = index > 1 ? frames.get(index - 2).getAsJsonObject() : null;
				var afterFrame = index + 1 < frames.size() ? frames.get(index + 1).getAsJsonObject() : null;
				// slope gives rates per unit of time; multiplying by the segment length turns them
				// into tangents over alpha, which runs 0 to 1. The first key's outgoing and the
				// last key's incoming tangent are zero.
				var outgoing = slope(previousFrame, previous, next).mul(segment); var incoming = slope(previous, next, afterFrame).mul(segment);
				float t2 = alpha * alpha, t3 = t2 * alpha;
				// Hermite weights for from, outgoing, to and incoming; at alpha 0.5 they are 0.5,
				// 0.125, 0.5 and -0.125.
				return from.mul(2 * t3 - 3 * t2 + 1).fma(t3 - 2 * t2 + alpha, outgoing)
					.fma(-2 * t3 + 3 * t2, to).fma(t3 - t2, incoming);
			}
			previous = next;
		}
		return vector(previous.get("value"));
	}

	private static boolean stepped(JsonObject frame) { return frame.get("interpolation").getAsString().equals("step"); }

	/**
	 * Tangent at frame from the slopes of the segments on either side; zero at the first or last
	 * key, beside a step key, or when a neighbour shares frame's time.
	 */
	private static Vector3f slope(JsonObject previous, JsonObject frame, JsonObject next) {
		if (previous == null || next == null || stepped(previous) || stepped(frame)) return new Vector3f();
		float before = frame.get("time").getAsFloat() - previous.get("time").getAsFloat(), after = next.get("time").getAsFloat() - frame.get("time").getAsFloat();
		if (before <= 0 || after <= 0) return new Vector3f();
		var value = vector(frame.get("value")); var first = new Vector3f(value).sub(vector(previous.get("value"))).div(before); var second = vector(next.get("value")).sub(value).div(after);
		return new Vector3f(tangent(first.x, second.x), tangent(first.y, second.y), tangent(first.z, second.z));
	}

	/**
	 * Harmonic mean of two slopes, or zero when they differ in sign or either is zero, so the
	 * curve does not overshoot a peak. Slopes 1 and 3 give 2*1*3/4 = 1.5.
	 */
	private static float tangent(float first, float second) { return first * second <= 0 ? 0 : 2 * first * second / (first + second); }

	/**
	 * Returned matrices are keyed by bone id, not bone name. An unknown clip gives the rest pose
	 * built from each bone's own pivot and rotation.
	 */
	public Map<String, Matrix4f> bones(String clip, float time) {
		var animation = scene.getAsJsonObject("animations").getAsJsonObject(clip);
		var tracks = animation == null ? new JsonObject() : animation.getAsJsonObject("tracks");
		var result = new HashMap<String, Matrix4f>();
		for (String id : scene.getAsJsonObject("bones").keySet()) bone(id, tracks, time, result);
		return result;
	}
	/**
	 * Poses the whole skeleton for one attachment; with several attachments, computing bones once
	 * and passing the map avoids repeating that work.
	 */
	public List<Face> attach(List<Face> source, String bone, String clip, float time) { return attach(source, bone, bones(clip, time)); }

	/** Transforms previously generated geometry by the named bone's matrix from the given pose. */
	public List<Face> attach(List<Face> source, String bone, Map<String, Matrix4f> pose) {
		Matrix4f pivot = new Matrix4f();
		// Matches the bone's name field, then reads the pose by its id key. If no bone has that
		// name the identity is kept and the faces come back unmoved.
		for (var entry : scene.getAsJsonObject("bones").entrySet())
			if (entry.getValue().getAsJsonObject().get("name").getAsString().equals(bone)) { pivot = pose.get(entry.getKey()); break; }
		var result = new ArrayList<Face>();
		for (var face : source) {
			var vertices = new ArrayList<Vertex>();
			for (var vertex : face.vertices()) {
				var position = pivot.transformPosition(new Vector3f(vertex.x, vertex.y, vertex.z));
				vertices.add(new Vertex(position.x, position.y, position.z, vertex.u, vertex.v));
			}
			var normal = pivot.transformDirection(new Vector3f(face.nx, face.ny, face.nz)).normalize();
			result.add(new Face(face.texture, List.copyOf(vertices), normal.x, normal.y, normal.z, face.hand, face.part));
		}
		return result;
	}

	/**
	 * An empty list gives the origin instead of the infinities the loop starts from.
	 */
	public static Vector3f center(List<Face> faces) {
		var min = new Vector3f(Float.POSITIVE_INFINITY); var max = new Vector3f(Float.NEGATIVE_INFINITY);
		for (var face : faces) for (var vertex : face.vertices()) { var point = new Vector3f(vertex.x(), vertex.y(), vertex.z()); min.min(point); max.max(point); }
		return faces.isEmpty() ? new Vector3f() : min.add(max).mul(0.5f);
	}

	/**
	 * Recurses into the parent first and memoizes in result, so a shared parent is computed once
	 * and every bone is posed regardless of iteration order.
	 */
	private Matrix4f bone(String id, JsonObject animations, float time, Map<String, Matrix4f> result) {
		if (result.containsKey(id)) return result.get(id);
		var definition = scene.getAsJsonObject("bones").getAsJsonObject(id);
		var parent = definition.get("parent");
		var local = parent == null || parent.isJsonNull() ? new Matrix4f()
			: new Matrix4f(bone(parent.getAsString(), animations, time, result));
		var pivot = vector(definition.get("pivot"));
		var track = animations.getAsJsonObject(id);
		var location = sample(track, "position", time);
		// degrees to radians
		var angles = vector(definition.get("rotation")).add(sample(track, "rotation", time)).mul(0.017453292f);
		// Applied to a point right to left: shift so the pivot is the origin, scale, rotate by
		// rest plus animated angles (rotateZYX, so the x angle acts first), shift back, offset by
		// the animated position, then apply the parent.
		local.translate(location).translate(pivot).rotateZYX(angles.z, angles.y, angles.x)
			.scale(sample(track, "scale", time)).translate(-pivot.x, -pivot.y, -pivot.z);
		result.put(id, local); return local;
	}

	/** Emits a player arm mapped onto the skin texture, once for the base layer and once for the sleeve layer. */
	private static void hand(JsonObject mesh, Matrix4f transform, JsonObject vertexObject, boolean slim, List<Face> result) {
		// Bounds of the arm mesh, used to normalize each vertex to 0..1 per axis for the skin
		// lookup.
		float minX = Float.POSITIVE_INFINITY, minY = minX, minZ = minX, maxX = -minX, maxY = -minX, maxZ = -minX;
		for (var entry : vertexObject.entrySet()) {
			var vertex = vector(entry.getValue()); minX = Math.min(minX, vertex.x); minY = Math.min(minY, vertex.y); minZ = Math.min(minZ, vertex.z);
			maxX = Math.max(maxX, vertex.x); maxY = Math.max(maxY, vertex.y); maxZ = Math.max(maxZ, vertex.z);
		}
		// A mesh with a positive pivot x is treated as the left arm. The arm region is 4 texels
		// wide (3 for slim skins) and 12 tall.
		boolean left = vector(mesh.get("pivot")).x > 0; float arm = slim ? 3 : 4, height = 12;
		for (int layer = 0; layer < 2; layer++) {
		for (var faceElement : mesh.getAsJsonArray("faces")) {
			var face = faceElement.getAsJsonObject(); var ids = face.getAsJsonArray("vertices"); if (ids.size() < 3) continue;
			var a = vector(vertexObject.get(ids.get(0).getAsString())); var b = vector(vertexObject.get(ids.get(1).getAsString())); var c = vector(vertexObject.get(ids.get(2).getAsString()));
			var normal = new Vector3f(b).sub(a).cross(new Vector3f(c).sub(a)).normalize();
			// Dominant axis of the face normal, checking y first; it decides which column of the
			// arm strip the face uses.
			int axis = Math.abs(normal.y) > .5 ? 1 : Math.abs(normal.x) > .5 ? 0 : 2;
			boolean positive = (axis == 0 ? normal.x : axis == 1 ? normal.y : normal.z) > 0;
			var vertices = new ArrayList<Vertex>();
			for (var idElement : ids) {
				var local = vector(vertexObject.get(idElement.getAsString()));
				// ny is flipped so a vertex at maxY maps to the top of its texture region.
				float nx = (local.x - minX) / (maxX - minX), ny = (maxY - local.y) / (maxY - minY), nz = (local.z - minZ) / (maxZ - minZ);
				// Opposite faces take opposite columns of the skin's arm strip, which starts at u 32
				// (left) or 40 (right): a 4 wide side, the arm wide front, the other side, the back.
				// The top and bottom lie in the 4 rows above the sides. The sleeve layer lies 16
				// texels below the right arm and right of the left arm.
				int sleeve = layer * 16;
				// The + belongs only to the right-arm branch, so left arms use rows from 52 on
				// both layers while right arms move from 20 to 36 for the sleeve; left arms move
				// their strip from 32 to 48 instead.
				float u, v; int base = left ? 52 : 20 + sleeve, strip = left ? 32 + sleeve : 40;
				// Right arm, base layer, wide skin: strip 40 and base 20, so a +x face spans u 44
				// to 48 and v 20 to 32, and a -x face starts at u 52.
				if (axis == 0) { u = strip + (positive ? 4 : 8 + arm) + nz * arm; v = base + ny * height; }
				else if (axis == 2) { u = strip + (positive ? 0 : 4 + arm) + nx * arm; v = base + ny * height; }
				else { u = strip + (positive ? 4 : 4 + arm) + nx * arm; v = base - 4 + nz * arm; }
				var world = transform.transformPosition(local);
				vertices.add(new Vertex(world.x, world.y, world.z, u / 64, v / 64));
			}
			var worldNormal = transform.transformDirection(new Vector3f(normal)).normalize();
			String texture = "@player/" + (left ? "left" : "right") + (layer == 1 ? "_sleeve" : "");
			// Fan split around the first vertex; each triangle repeats its last vertex so every
			// Face carries four vertices.
			for (int index = 1; index < vertices.size() - 1; index++) result.add(new Face(texture, List.of(vertices.get(0), vertices.get(index), vertices.get(index + 1), vertices.get(index + 1)), worldNormal.x, worldNormal.y, worldNormal.z, true, 1));
		}
		}
	}

	public List<Face> faces(String clip, float time, int parts, boolean hands) { return faces(clip, time, parts, hands, false); }
	public List<Face> faces(String clip, float time, int parts, boolean hands, boolean slim) { return faces(bones(clip, time), parts, hands, slim); }
	public List<Face> faces(Map<String, Matrix4f> pose, int parts, boolean hands, boolean slim) {
		var result = new ArrayList<Face>();
		for (var meshElement : scene.getAsJsonArray("meshes")) {
			// Arm meshes depend only on hands; part 16 is drawn exactly when bit 8 of parts is
			// clear; any other part is drawn when it shares a bit with parts. With parts 3, parts
			// 1, 2 and 16 are drawn and 8 is not.
			var mesh = meshElement.getAsJsonObject(); int part = mesh.get("part").getAsInt(); boolean hand = mesh.get("hand").getAsBoolean(); if (hand ? !hands : (part == 16 ? (parts & 8) != 0 : (parts & part) == 0)) continue;
			// Copies the parent matrix so the translate and rotate below leave the pose map
			// unchanged.
			var parent = mesh.get("parent"); var transform = parent == null || parent.isJsonNull() ? new Matrix4f() : new Matrix4f(pose.get(parent.getAsString()));
			// Mesh vertices are relative to the pivot and rotated in X, Y, Z order, unlike bones,
			// which use rotateZYX.
			var pivot = vector(mesh.get("pivot")); var angles = vector(mesh.get("rotation")).mul(0.017453292f); transform.translate(pivot).rotateXYZ(angles.x, angles.y, angles.z);
			var vertexObject = mesh.getAsJsonObject("vertices");
			if (hand) { hand(mesh, transform, vertexObject, slim, result); continue; }
			for (var faceElement : mesh.getAsJsonArray("faces")) {
				var face = faceElement.getAsJsonObject();
				if (!face.has("texture") || face.get("texture").isJsonNull()) continue;
				var texture = scene.getAsJsonArray("textures").get(face.get("texture").getAsInt()).getAsJsonObject();
				var vertices = new ArrayList<Vertex>();
				for (var idElement : face.getAsJsonArray("vertices")) {
					var position = transform.transformPosition(vector(vertexObject.get(idElement.getAsString())));
					var uv = face.getAsJsonObject("uv").getAsJsonArray(idElement.getAsString());
					// Stored UVs are in texture pixels, so they are divided by that texture's
					// size.
					vertices.add(new Vertex(position.x, position.y, position.z, uv.get(0).getAsFloat() / texture.get("width").getAsFloat(), uv.get(1).getAsFloat() / texture.get("height").getAsFloat()));
				}
				if (vertices.size() < 3) continue;
				var a = vertices.get(0); var b = vertices.get(1); var c = vertices.get(2);
				// Built from the first three transformed vertices, so it is in model space and
				// follows their winding.
				var normal = new Vector3f(b.x - a.x, b.y - a.y, b.z - a.z).cross(c.x - a.x, c.y - a.y, c.z - a.z).normalize();
				// Same fan split as for arms; hand is false here because arm meshes left the loop
				// earlier.
				for (int index = 1; index < vertices.size() - 1; index++) result.add(new Face(texture.get("path").getAsString(), List.of(a, vertices.get(index), vertices.get(index + 1), vertices.get(index + 1)), normal.x, normal.y, normal.z, hand, part));
			}
		}
		return result;
	}
}
