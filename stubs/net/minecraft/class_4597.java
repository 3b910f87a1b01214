// Stand-in for Minecraft's vertex consumer provider. Its immediate provider is the renderer stand-in:
// drawing prints a line per circle of quads it holds, in draw order, then empties the buffer.
package net.minecraft;

import java.util.List;

public interface class_4597 {
	class class_4598 {
		private final class_4588 buffer = new class_4588();

		public class_4588 method_73477(class_12249 layer) {
			return buffer;
		}

		public void method_22993() {
			List<float[]> v = buffer.vertices;
			class_243 cam = class_310.method_1551().field_1773.method_19418().method_71156();
			for (int start = 0, end; start < v.size(); start = end) {
				// Quads that share a corner with the one before (its second vertex) belong to one circle.
				end = start + 4;
				while (end < v.size() && v.get(end)[0] == v.get(end - 3)[0] && v.get(end)[2] == v.get(end - 3)[2]) end += 4;
				int segments = (end - start) / 4;
				double x = 0, z = 0;
				for (int i = start; i < end; i += 4) {
					x += v.get(i)[0] / segments;
					z += v.get(i)[2] / segments;
				}
				float[] outer = v.get(start), inner = v.get(start + 3);
				System.out.printf("circle at %.2f %.2f %.2f inner %.3f outer %.3f segments %d colour #%02X%02X%02X alpha %d%n",
						x + cam.field_1352, outer[1] + cam.field_1351, z + cam.field_1350, Math.hypot(inner[0] - x, inner[2] - z),
						Math.hypot(outer[0] - x, outer[2] - z), segments, (int) outer[3], (int) outer[4], (int) outer[5], (int) outer[6]);
			}
			v.clear();
		}
	}
}
