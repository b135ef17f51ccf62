#!/usr/bin/env bash
# Makes the stand-in server's TLS key <dir>/server.p12 (a certificate for every name in hosts)
# and <dir>/trust.p12, the trust store holding that certificate for the app's JVM. Password: changeit.
set -euo pipefail
dir=${1:?usage: make-cert.sh <dir>}
hosts="$(dirname "$0")/hosts"
if [ "$dir/server.p12" -nt "$hosts" ] && [ "$dir/trust.p12" -nt "$hosts" ]; then exit 0; fi
mkdir -p "$dir"
rm -f "$dir/server.p12" "$dir/trust.p12" "$dir/server.crt"
san="$(awk '$1 == "127.0.0.1" { printf "dns:%s,", $2 }' "$hosts")ip:127.0.0.1"
keytool -genkeypair -noprompt -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext "SAN=$san" -storetype PKCS12 -keystore "$dir/server.p12" -storepass changeit -keypass changeit
keytool -exportcert -alias server -keystore "$dir/server.p12" -storepass changeit -file "$dir/server.crt"
keytool -importcert -noprompt -alias server -file "$dir/server.crt" -storetype PKCS12 \
    -keystore "$dir/trust.p12" -storepass changeit
rm -f "$dir/server.crt"
